/*
 * Pages fragments through two parallel lists that addFragment fills together, so a fragment and
 * its title share an index. The mode given to the constructor (1 when omitted) only changes what
 * getFragment returns for an out-of-range position: a new ShotsItemFragment for mode 0, and a new
 * HotItemFragment otherwise. getItem, getCount and getPageTitle read the lists the same way in
 * every mode.
 */
package app.download.list

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.drarivo.ShotsItemFragment
import download.prompts.HotItemFragment

class TabPagerAdapter : FragmentStatePagerAdapter {

    val uniqueSymbolCounter: Int
    val fragments = ArrayList<Fragment>()
    val titles = ArrayList<String>()

    constructor(fm: FragmentManager, mode: Int) : super(fm) {
        uniqueSymbolCounter = mode
    }

    constructor(fm: FragmentManager) : super(fm) {
        uniqueSymbolCounter = 1
    }

    /**
     * Unlike getFragment, this indexes the list directly and throws for an out-of-range position.
     */
    override fun getItem(position: Int): Fragment {
        return when (uniqueSymbolCounter) {
            0 -> fragments[position]
            1 -> fragments[position]
            else -> fragments[position]
        }
    }

    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }

    fun getFragment(position: Int): Fragment {
        return when (uniqueSymbolCounter) {
            0 -> {
                // With two fragments added, position 2 or -1 returns a newly created fragment
                // instead of throwing.
                if (position >= 0 && position < fragments.size) {
                    fragments[position]
                } else {
                    ShotsItemFragment()
                }
            }
            else -> {
                if (position >= 0 && position < fragments.size) {
                    fragments[position]
                } else {
                    HotItemFragment()
                }
            }
        }
    }

    override fun getCount(): Int {
        return when (uniqueSymbolCounter) {
            0 -> fragments.size
            1 -> fragments.size
            else -> fragments.size
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        return when (uniqueSymbolCounter) {
            0 -> titles[position]
            1 -> titles[position]
            else -> titles[position]
        }
    }
}
