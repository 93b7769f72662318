/*
 * Supplies a ViewPager with a fixed list of ranking fragments and, optionally, one tab title per
 * page. getItem and getCount dereference mFragments with !!, so a pager needs an adapter built
 * with one of the constructors that take a list.
 */
package com.talvirio.liferider.mine.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.talvirio.liferider.mine.fragment.SmallRankingFragment

class RankListFragmentAdapter: FragmentPagerAdapter {
	private  var mFragments: ArrayList<SmallRankingFragment>?=null
	private var titles : Array<String>? = null
	constructor(fm: FragmentManager): super(fm)
	constructor(fm: FragmentManager, fragment: ArrayList<SmallRankingFragment>): this(fm) {
		mFragments = fragment
	}
	
	constructor(fm: FragmentManager, fragment: ArrayList<SmallRankingFragment>, titles : Array<String>): this(fm) {
		mFragments = fragment
		this.titles = titles
		
	}
	override fun getItem(arg0: Int): Fragment {
		return mFragments!![arg0]
	}
	override fun getCount(): Int {
		return mFragments!!.size
	}
	
	override fun getItemPosition(`object`: Any): Int {
		return super.getItemPosition(`object`)
	}
	
	override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
		super.destroyItem(container, position, `object`)
	}
	
	override fun getPageTitle(position: Int): CharSequence? {
		// titles is indexed by page position, so when it is given it needs an entry for every
		// fragment. Without it, the base class title is returned.
		return if (titles != null) titles!![position] else super.getPageTitle(position)
		
	}
}
