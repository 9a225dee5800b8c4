/*
 * Stand-in, not the library: android.support.v13.app.FragmentPagerAdapter (the pager adapter over
 * framework fragments) is served by no registry, so this small replacement over support-v4 r7's
 * PagerAdapter gives FrmAdisyonActivity.SectionsPagerAdapter what it uses. Each page's fragment is
 * added to the pager once through the framework FragmentManager; when the page comes back, the
 * fragment already added is shown again.
 */
package android.support.v13.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;
    private FragmentTransaction transaction;

    public FragmentPagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    /** The fragment of a page, asked for once per page. */
    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String tag = "pager:" + container.getId() + ":" + position;
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            transaction().attach(fragment);
        } else {
            fragment = getItem(position);
            transaction().add(container.getId(), fragment, tag);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        transaction().detach((Fragment) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            transaction.commitAllowingStateLoss();
            transaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    private FragmentTransaction transaction() {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        return transaction;
    }
}
