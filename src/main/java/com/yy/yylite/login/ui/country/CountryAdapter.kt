/*
 * Turns a nullable list of countries into rows for a list view, with a fast-scroll index. A row
 * whose name contains a marker string is drawn as a short grey section header with its number
 * hidden. Every other row is drawn as a taller, selectable country row that shows its number.
 * Views are recycled, so each branch resets padding, height, background, text colour and number
 * visibility. The index is "#" followed by A to Z, and choosing a letter searches backward for a
 * header whose first character matches it by CountryHelper.isSameLetter.
 */
package com.yy.yylite.login.ui.country

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.SectionIndexer
import android.widget.TextView
import com.yy.yylite.login.R

class CountryAdapter(context: Context, private val countries: List<CountryHelper.CountryInfo>?) : BaseAdapter(), SectionIndexer {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Converts dp values to pixels in getView; at density 2.0, a 30 dp header becomes 60 px tall.
     */
    private val density: Float = context.getResources().getDisplayMetrics().density

    override fun getSections(): Array<Any> {
        // Builds a fresh array on every call, cast to the element type that SectionIndexer
        // expects.
        return buildSectionLetters() as Array<Any>
    }

    override fun getCount(): Int {
        // A null list counts as empty, so no rows are requested.
        return countries?.size ?: 0
    }

    override fun getItem(i: Int): Any? {
        return countries?.get(i)
    }

    override fun getItemId(i: Int): Long {
        return i.toLong()
    }

    fun isHeaderAt(i: Int): Boolean {
        // Uses the same header test as getView and requires a non-null list and name.
        return countries!![i].getName()!!.contains(HEADER_MARKER)
    }

    override fun getView(i: Int, view: View?, viewGroup: ViewGroup): View {
        var view: View? = view
        if (view == null) {
            // Inflates only when no recycled view is passed in.
            view = inflater.inflate(R.layout.ua_item_country, viewGroup, false)
        }
        val contriesName = view!!.findViewById<View>(R.id.ua_item_country_name) as TextView
        val contriesNumber = view!!.findViewById<View>(R.id.ua_item_country_number) as TextView
        val info = countries!![i]
        if (info.getName()!!.contains(HEADER_MARKER)) {
            // At density 3.0 this gives 51 px padding and, on the next line, a 90 px height; -1 is
            // a match-parent width.
            val paddingHorizontal = (17 * density).toInt()
            view!!.setPadding(paddingHorizontal, 0, paddingHorizontal, 0)
            view!!.setLayoutParams(AbsListView.LayoutParams(-1, (30 * density).toInt()))
            view!!.setBackgroundColor(0xFFF6F6F6.toInt())
            // Strips the marker so only the header label is shown.
            contriesName.setText(info.getName()!!.replace(HEADER_MARKER, ""))
            contriesName.setTextColor(0xFF767676.toInt())
            // The else branch sets the number visible again, because a recycled header view may
            // later show a country.
            contriesNumber.setVisibility(View.GONE)
        } else {
            val paddingHorizontal = (15 * density).toInt()
            view!!.setPadding(paddingHorizontal, 0, paddingHorizontal, 0)
            view!!.setLayoutParams(AbsListView.LayoutParams(-1, (45 * density).toInt()))
            view!!.setBackgroundResource(R.drawable.ua_selector_list_item)
            contriesName.setText(info.getName())
            contriesName.setTextColor(0xFF333333.toInt())
            contriesNumber.setVisibility(View.VISIBLE)
            contriesNumber.setText(info.getNumber())
        }
        return view
    }

    override fun getSectionForPosition(i: Int): Int {
        return 0
    }

    /**
     * Builds the section index entries: "#" followed by the letters A to Z.
     *
     * @return array of strings, each string is a single section character
     */
    fun buildSectionLetters(): Array<String?> {
        val letters = arrayOfNulls<String?>(27)
        for (i in 0 until 27) {
            // Index 0 is "#" and index 2 is "B".
            letters[i] = SECTION_LETTERS[i].toString() + ""
        }
        return letters
    }

    /**
     * Called when the scrollbar is dragged, returns the scroll target view position
     *
     * @param i The index of the section; 0 scrolls to the top of the list
     * @return The position of the matching section header, or 0 if none matches
     */
    override fun getPositionForSection(i: Int): Int {
        // Section 0 ("#") always jumps to the top.
        if (i == 0) {
            return 0
        }
        val letter = buildSectionLetters()[i]!![0]
        // Scans from the last row down to row 1, so the last matching header wins; row 0 is never
        // checked and no match returns 0.
        for (j in count - 1 downTo 1) {
            if (countries!![j].getName()!!.contains(HEADER_MARKER) && CountryHelper.isSameLetter(letter, countries!![j].getName()!![0])) {
                return j
            }
        }
        return 0
    }

    companion object {
        /**
         * Has 27 characters, matching the array size in buildSectionLetters.
         */
        private val SECTION_LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ"

        /**
         * Any name containing this string is treated as a section header.
         */
        private val HEADER_MARKER = "-----123---321-----"
    }
}
