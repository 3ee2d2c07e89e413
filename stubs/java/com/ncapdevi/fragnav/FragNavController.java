// Stand-in for FragNav 2.x (com.ncapdevi.fragnav), written from this project's calls.
package com.ncapdevi.fragnav;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Keeps one fragment stack per tab in one container of a FragmentManager. The shown fragment is
 * the top of the selected tab's stack; the tops of the other tabs stay in the FragmentManager,
 * detached, so that switching back shows them as they were.
 */
public class FragNavController {

    /** What a fragment transaction did, as told to TransactionListener.onFragmentTransaction. */
    public enum TransactionType {
        PUSH,
        POP,
        REPLACE
    }

    /** Told after every tab switch and every push, pop or replace. */
    public interface TransactionListener {
        void onTabTransaction(Fragment fragment, int index);

        void onFragmentTransaction(Fragment fragment, TransactionType transactionType);
    }

    /** Makes the root fragment of a tab the first time that tab is shown. */
    public interface RootFragmentListener {
        Fragment getRootFragment(int index);
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private final int containerId;
        private TransactionListener transactionListener;
        private RootFragmentListener rootFragmentListener;
        private int numberOfTabs;

        /**
         * savedInstanceState is accepted for the library's signature: the stacks are not saved,
         * so a recreated activity starts again from the first tab's root.
         */
        public Builder(Bundle savedInstanceState, FragmentManager fragmentManager, int containerId) {
            this.fragmentManager = fragmentManager;
            this.containerId = containerId;
        }

        public Builder transactionListener(TransactionListener listener) {
            transactionListener = listener;
            return this;
        }

        /**
         * FragNav rejects more than 20 tabs with an IllegalArgumentException; this stub takes any
         * count.
         */
        public Builder rootFragmentListener(RootFragmentListener listener, int numberOfTabs) {
            rootFragmentListener = listener;
            this.numberOfTabs = numberOfTabs;
            return this;
        }

        /** Shows the root fragment of tab 0. */
        public FragNavController build() {
            return new FragNavController(this);
        }
    }

    private final FragmentManager fragmentManager;
    private final int containerId;
    private final TransactionListener transactionListener;
    private final RootFragmentListener rootFragmentListener;
    private final List<Stack<Fragment>> stacks = new ArrayList<>();
    private int selectedTabIndex;
    private int tagCount;

    public static Builder newBuilder(Bundle savedInstanceState, FragmentManager fragmentManager, int containerId) {
        return new Builder(savedInstanceState, fragmentManager, containerId);
    }

    private FragNavController(Builder builder) {
        fragmentManager = builder.fragmentManager;
        containerId = builder.containerId;
        transactionListener = builder.transactionListener;
        rootFragmentListener = builder.rootFragmentListener;
        for (int i = 0; i < builder.numberOfTabs; i++) {
            stacks.add(new Stack<>());
        }
        // Fragments that the FragmentManager restored for a recreated activity belong to no
        // stack: they are removed before tab 0 is shown.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment != null && fragment.getId() == containerId) {
                ft.remove(fragment);
            }
        }
        Fragment root = getRootFragment(0);
        ft.add(containerId, root, generateTag(root));
        commit(ft);
        if (transactionListener != null) {
            transactionListener.onTabTransaction(root, selectedTabIndex);
        }
    }

    /**
     * Detaches the shown fragment and shows the top of the tab's stack, making its root the first
     * time. Switching to the selected tab does nothing.
     */
    public void switchTab(int index) {
        if (index >= stacks.size()) {
            throw new IndexOutOfBoundsException("Can't switch to a tab that hasn't been initialized, Index : " + index + ", current stack size : " + stacks.size());
        }
        if (index == selectedTabIndex) {
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        detachCurrent(ft);
        selectedTabIndex = index;
        Fragment fragment = reattachTop(ft);
        if (fragment == null) {
            fragment = getRootFragment(index);
            ft.add(containerId, fragment, generateTag(fragment));
        }
        commit(ft);
        if (transactionListener != null) {
            transactionListener.onTabTransaction(fragment, index);
        }
    }

    /** Shows the fragment on top of the selected tab's stack. */
    public void pushFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        detachCurrent(ft);
        ft.add(containerId, fragment, generateTag(fragment));
        commit(ft);
        stacks.get(selectedTabIndex).push(fragment);
        if (transactionListener != null) {
            transactionListener.onFragmentTransaction(fragment, TransactionType.PUSH);
        }
    }

    /**
     * Removes the top fragment of the selected tab and shows the one below. Throws
     * UnsupportedOperationException at the tab's root.
     */
    public void popFragment() {
        Stack<Fragment> stack = stacks.get(selectedTabIndex);
        if (isRootFragment()) {
            throw new UnsupportedOperationException("You can not popFragment the rootFragment. If you need to change this fragment, use replaceFragment(fragment)");
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.remove(stack.pop());
        Fragment fragment = reattachTop(ft);
        commit(ft);
        if (transactionListener != null) {
            transactionListener.onFragmentTransaction(fragment, TransactionType.POP);
        }
    }

    /** Pops the selected tab back to its root fragment. */
    public void clearStack() {
        Stack<Fragment> stack = stacks.get(selectedTabIndex);
        if (stack.size() <= 1) {
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        while (stack.size() > 1) {
            ft.remove(stack.pop());
        }
        Fragment fragment = reattachTop(ft);
        commit(ft);
        if (transactionListener != null) {
            transactionListener.onFragmentTransaction(fragment, TransactionType.REPLACE);
        }
    }

    /** Puts the fragment in place of the top fragment of the selected tab. */
    public void replaceFragment(Fragment fragment) {
        Stack<Fragment> stack = stacks.get(selectedTabIndex);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (!stack.isEmpty()) {
            ft.remove(stack.pop());
        }
        ft.add(containerId, fragment, generateTag(fragment));
        commit(ft);
        stack.push(fragment);
        if (transactionListener != null) {
            transactionListener.onFragmentTransaction(fragment, TransactionType.REPLACE);
        }
    }

    /** True when the selected tab shows its root fragment. */
    public boolean isRootFragment() {
        return stacks.get(selectedTabIndex).size() <= 1;
    }

    private Fragment getRootFragment(int index) {
        Stack<Fragment> stack = stacks.get(index);
        if (stack.isEmpty()) {
            Fragment fragment = rootFragmentListener == null ? null : rootFragmentListener.getRootFragment(index);
            if (fragment == null) {
                throw new IllegalStateException("Either you haven't past in a fragment at this index in your constructor, or you haven't provided a way to create it while via your RootFragmentListener.getRootFragment(index)");
            }
            stack.push(fragment);
        }
        return stack.peek();
    }

    private void detachCurrent(FragmentTransaction ft) {
        Stack<Fragment> stack = stacks.get(selectedTabIndex);
        if (!stack.isEmpty()) {
            ft.detach(stack.peek());
        }
    }

    /** Attaches the top of the selected tab's stack, or returns null when the stack is empty. */
    private Fragment reattachTop(FragmentTransaction ft) {
        Stack<Fragment> stack = stacks.get(selectedTabIndex);
        if (stack.isEmpty()) {
            return null;
        }
        Fragment fragment = stack.peek();
        ft.attach(fragment);
        return fragment;
    }

    private String generateTag(Fragment fragment) {
        return fragment.getClass().getName() + ++tagCount;
    }

    private void commit(FragmentTransaction ft) {
        ft.commit();
        fragmentManager.executePendingTransactions();
    }
}
