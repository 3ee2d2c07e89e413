/*
 * Parses a page of news; the list sits under response.news as News models.
 */
package com.jalletec.webservice.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalletec.webservice.model.News;

import java.util.List;

/**
 * One page of news.
 */
public class NewsRes extends BaseResponse {
    @Expose
    @SerializedName("response")
    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response {
        @Expose
        @SerializedName("news")
        private List<News> news = null;

        /**
         * Null when the news key is absent rather than an empty list.
         */
        public List<News> getNews() {
            return news;
        }
    }
}
