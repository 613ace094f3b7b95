// Replacement for the FragmentStack library (not served by any registry): a stack of pages shown in one container of a host fragment.
package io.github.fragmentstack;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pages are added to the host's child fragment manager in the registered container. Only the top
 * page is shown; the root is not a page and is never added to the container.
 */
public class FragmentStack {

    private static final Map<Fragment, FragmentStack> stacks = new HashMap<>();

    private final Fragment host;
    private final Fragment root;
    private int containerId;
    private final List<Fragment> pages = new ArrayList<>();

    private FragmentStack(Fragment host, int containerId, Fragment root) {
        this.host = host;
        this.containerId = containerId;
        this.root = root;
    }

    /**
     * Registering a host again, as happens when its view is created again, keeps its pages.
     */
    public static void register(Fragment host, @IdRes int containerId, Fragment root) {
        FragmentStack stack = stacks.get(host);
        if (stack == null)
            stacks.put(host, new FragmentStack(host, containerId, root));
        else
            stack.containerId = containerId;
    }

    public static void unregister(Fragment host) {
        stacks.remove(host);
    }

    public static FragmentStack of(Fragment host) {
        return stacks.get(host);
    }

    public boolean hasPage() {
        return !pages.isEmpty();
    }

    public void add(Fragment page) {
        FragmentTransaction transaction = host.getChildFragmentManager().beginTransaction();
        if (hasPage())
            transaction.hide(getLastFragment());
        transaction.add(containerId, page).commitNowAllowingStateLoss();
        pages.add(page);
    }

    public void back() {
        if (!hasPage())
            return;
        FragmentTransaction transaction = host.getChildFragmentManager().beginTransaction()
                .remove(pages.remove(pages.size() - 1));
        if (hasPage())
            transaction.show(getLastFragment());
        transaction.commitNowAllowingStateLoss();
    }

    public void clear() {
        FragmentTransaction transaction = host.getChildFragmentManager().beginTransaction();
        for (Fragment page : pages)
            transaction.remove(page);
        pages.clear();
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * The top page, or the root when no page is stacked.
     */
    public Fragment getLastFragment() {
        return hasPage() ? pages.get(pages.size() - 1) : root;
    }
}
