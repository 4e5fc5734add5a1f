package cm.fkgpjy.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cm.fkgpjy.fragment.Cm_Fkgpjy_AllFragment;
import cm.fkgpjy.fragment.Cm_Fkgpjy_BaseFragment;
import cm.fkgpjy.fragment.Cm_Fkgpjy_SearchFragment;

/**
 * Tab 0 is the search page and tab 1 is the all-contacts page. The tab count comes from the
 * caller.
 */
public class Cm_Fkgpjy_PagerAdapter extends FragmentStatePagerAdapter
{
    // Count number of tabs
    int mNumOfTabs;

    public Cm_Fkgpjy_PagerAdapter(FragmentManager fm, int numOfTabs)
    {
        super(fm);
        this.mNumOfTabs = numOfTabs;
    }

    @Override
    public Fragment getItem(int position)
    {
        //return the fragment corresponding to the tab position
        Cm_Fkgpjy_BaseFragment ret;
        switch (position)
        {
            case 0:
                ret = new Cm_Fkgpjy_SearchFragment();
                break;
            case 1:
                ret = new Cm_Fkgpjy_AllFragment();
                break;
            // Only positions 0 and 1 have a page, so numOfTabs above 2 makes this return null.
            default:
                ret = null;
        }
        return ret;
    }

    //returns the tab count set in the constructor
    @Override
    public int getCount()
    {
        return mNumOfTabs;
    }
}
