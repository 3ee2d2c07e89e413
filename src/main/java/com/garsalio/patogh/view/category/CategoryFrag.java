/*
 * Shows one level of a category tree in a list and lets the user walk down it. The whole tree is
 * fetched once from the web service and kept in App. Each level is the object under "response"
 * keyed by a category id, with "0" as the root. A fragment made without an id requests or reuses
 * that tree and shows the root, while one made with an id reads its level from the kept tree.
 * Tapping a category whose level has items pushes a new CategoryFrag for it, and tapping any other
 * category pushes a SubCategoryFrag.
 */
package com.garsalio.patogh.view.category;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.jalletec.webservice.api.SimpleRestClient;
import com.jalletec.webservice.enums.RefererType;
import com.jalletec.webservice.enums.WebType;
import com.jalletec.webservice.request.BaseRequest;
import com.jalletec.webservice.response.CategoryResponse;
import com.jalletec.webservice.util.JsonConvertor;
import com.garsalio.patogh.MainActivity;
import com.garsalio.patogh.R;
import com.garsalio.patogh.base.App;
import com.garsalio.patogh.base.BaseFragment;
import com.garsalio.patogh.util.AppHelper;
import com.garsalio.patogh.util.SnakBarHelper;
import com.garsalio.patogh.util.VerticalSpaceItemDecoration;
import com.garsalio.patogh.view.booklist.SubCategoryFrag;
import com.garsalio.patogh.view.category.adapter.CategoryAdapter;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryFrag
        extends BaseFragment<MainActivity> {

    @BindView(R.id.list)
    RecyclerView recycler;
    private String catId;

    /**
     * init reads the id back, and a missing one becomes "-1", meaning the root.
     */
    public static CategoryFrag newInstance(final String catId) {
        final CategoryFrag frag = new CategoryFrag();
        final Bundle data = new Bundle();
        data.putString("EXTRA_CAT_ID", catId);
        frag.setArguments(data);
        return frag;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_category;
    }

    @Override
    protected void init() {

        LinearLayoutManager lm = new LinearLayoutManager(
                getActivity(), RecyclerView.VERTICAL, false);
        // negative spacing pulls neighbouring items over each other
        float margin = -(1.5F * (int) getActivity().getResources()
                .getDimension(R.dimen._150sdp)) / 8;
        // For example, a _150sdp of 300 px gives -(1.5 × 300) / 8 = -56.25, which is cast to -56
        // px between rows.
        final VerticalSpaceItemDecoration divider = new VerticalSpaceItemDecoration(
                (int) margin);
        recycler.addItemDecoration(divider);
        recycler.setLayoutManager(lm);
        try {
            catId = getArguments().getString("EXTRA_CAT_ID", "-1");

            // "-1" loads the root, from the kept tree or from the network. Any other id is looked
            // up only in the kept tree, which the parent levels have already filled.
            if (catId.equalsIgnoreCase("-1"))
                getData();
            else
                hasItemsChecker(catId);

        } catch (JSONException e) {
            // Only getData declares JSONException here, and the error is reported as a network
            // error.
            e.printStackTrace();
            SnakBarHelper.showSnackBar(getRootView(), getString(R.string.error_network));
        }
    }

    @Override
    protected void setupListeners() {

    }

    @Override
    protected MainActivity getParentActivity() {
        // Throws ClassCastException if the fragment sits in any other activity.
        return (MainActivity) getActivity();
    }

    /**
     * The request runs only while App holds no tree; once a tree is held, the root is shown from
     * it with no network call.
     */
    private void getData() throws JSONException {
        if (App.getJsonObjectCategory() != null) {
            hasItemsChecker("0");
        } else {
            showSnakeBar(getRootView(), getString(R.string.pleae_weiting));
            // The request names the category service and carries userId and language from the base
            // fragment, plus the AppHelper.getSui value and a fixed string.
            BaseRequest request = new BaseRequest(
                    WebType.CATEGORY.toString(),
                    userId,
                    language,
                    AppHelper.getSui(getActivity()), "5.1.9"
            );
            String payload = new Gson().toJson(request);
            // The request goes out as a JSON body built by Gson, and the handler's callbacks
            // decide what the screen shows next.
            SimpleRestClient.post(getActivity(), "ws/ws.php", payload,
                    new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers,
                                              JSONObject response) {
                            hideSnakeBar();
                            // The reply is stored whole only when it holds the root level "0";
                            // a reply without it has no categories.
                            JSONObject tree = response == null ? null : response.optJSONObject("response");
                            if (tree != null && tree.has("0")) {
                                App.setJsonObjectCategory(response);
                                hasItemsChecker("0");
                            } else if (isAdded())
                                SnakBarHelper.showSnackBar(getRootView(),
                                        getString(R.string.alert_no_cat_exist));
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              Throwable throwable,
                                              JSONObject errorResponse) {
                            hideSnakeBar();
                            // A screen left in the meantime shows no message.
                            if (!isAdded()) return;
                            SnakBarHelper.showSnackBar(getRootView(),
                                    getString(R.string.error_network));
                        }

                        /** An error or a reply that is not JSON, such as a server's error page. */
                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              String responseString, Throwable throwable) {
                            // Passing a null JSONObject routes this case to the JSON failure
                            // handler above, so both cases show the same message.
                            onFailure(statusCode, headers, throwable, (JSONObject) null);
                        }
                    });

        }
    }

    class addItemBackGround extends AsyncTask<Void, View, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showSnakeBar(getRootView(), getString(R.string.pleae_weiting));

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            hideSnakeBar();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }
    }

    /**
     * A null or empty id does nothing, and a level that yields null leaves the list as it was.
     */
    private void hasItemsChecker(String catId) {
        if (catId != null && !catId.equalsIgnoreCase("")) {
            CategoryResponse.Response response = getDataFromJsonObjectAndSetForListView(catId);
            if (response != null) {
                registerListData(response);
            }
        }
    }

    /**
     * The first level creates and sets the adapter, and later calls reuse it and only swap in the
     * items. The click listener is set again each time.
     */
    private void registerListData(CategoryResponse.Response response) {
        CategoryAdapter adapter;
        if (recycler.getAdapter() != null) {
            adapter = (CategoryAdapter) recycler.getAdapter();
            adapter.update(response.getItems());
        } else {
            adapter = new CategoryAdapter(getActivity(),
                    response.getItems());
            recycler.setAdapter(adapter);
        }
        adapter.setClickListener((item, position) -> {
            // A null here covers a missing level and an empty one. It also covers a failed lookup,
            // which shows its error and then still falls through to the leaf branch.
            CategoryResponse.Response childLevel = getDataFromJsonObjectAndSetForListView(item.getCatId());
            if (childLevel != null) {
                CategoryFrag frag = newInstance(item.getCatId());
                getParentActivity().pushFragment(frag);
            } else {
                // An id of "-1" opens nothing.
                if (!item.getCatId().equalsIgnoreCase("-1"))
                    openBookListActivity(item.getCatId(), item.getTitle(), item.getImage(), item.getItem_count());
            }
        });
    }

    private void openBookListActivity(String catId, String title, String image, String item_count) {
        // The subtitle is the item count followed by a space and the R.string.book text, so a
        // count of "12" gives "12 " plus that text. The referer is the Category type.
        SubCategoryFrag frag = SubCategoryFrag.newInstance(title, item_count + " " + getString(R.string.book), image, catId, RefererType.Category.toString());
        getParentActivity().pushFragment(frag);

    }

    /**
     * Returns null when the cache is absent, the id has no entry (a leaf), parsing fails or the
     * item list is empty. An absent cache or a failed parse also shows the server error snackbar.
     */
    private CategoryResponse.Response getDataFromJsonObjectAndSetForListView(String catId) {
        CategoryResponse.Response response;
        try {
            JSONObject jsonObject = App.getJsonObjectCategory();

            // optJSONObject returns null for an id with no level, which marks a leaf. A missing
            // "response" key throws instead and lands in the catch.
            JSONObject level = jsonObject.getJSONObject("response").optJSONObject(catId);
            if (level == null) {
                return null;
            }
            response = (CategoryResponse.Response) JsonConvertor.fromJson(
                    level.toString(),
                    CategoryResponse.Response.class);
            // A category is entered only if its level has at least one child item.
            if (response.getItems().size() < 1) {
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            SnakBarHelper.showSnackBar(getRootView(), getString(R.string.server_error));
            return null;
        }
        return response;
    }

    private void addCatItemsView(CategoryResponse.Response response) {
    }
}
