/*
 * Gives a pager one HostListFragment per ModuleDetail tab, using the tab's code as the section
 * type and its title as the page title.
 */
package lenovo.com.bbs.ui.main

import android.content.Context

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import java.util.ArrayList

import lenovo.com.bbs.bean.ModuleDetail

/**
 * A [FragmentStatePagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
class SectionsPagerAdapter(private val context: Context, private val tabList: List<ModuleDetail>, fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    var fragments:List<HostListFragment> = ArrayList()
    var moduleCode: String = ""
    var moduleName: String = ""
    override fun getItem(position: Int): HostListFragment {
        // Each call builds a new fragment and copies moduleCode and moduleName into it, so set
        // both before pages are created.
        return HostListFragment.newInstance(tabList[position].code,moduleCode,moduleName)

    }

    override fun getPageTitle(position: Int): CharSequence {
        return  tabList[position].title
    }

    override fun getCount(): Int  = tabList.size
}
