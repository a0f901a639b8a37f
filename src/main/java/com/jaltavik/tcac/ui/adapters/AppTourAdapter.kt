/*
 * Builds the pages of a ViewPager tour, with each page inflated from one layout and filled with
 * the title and image at the same index of two parallel lists. instantiateItem adds the page to
 * the container and returns the view itself as the page key. isViewFromObject matches against that
 * key, and destroyItem removes it again.
 */
package com.jaltavik.tcac.ui.adapters

import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.jaltavik.tcac.R

class AppTourAdapter(private val listOfTitles: List<String>, private val listOfImagesRes: List<Int>) : PagerAdapter() {

    /**
     * The page count follows the titles alone, so listOfImagesRes must hold at least as many
     * entries or the image lookup throws IndexOutOfBoundsException.
     */
    override fun getCount(): Int = listOfTitles.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layout = View.inflate(container.context, R.layout.item_app_tour, null)

        val txtNote = layout.findViewById<AppCompatTextView>(R.id.note)
        val ivImage = layout.findViewById<AppCompatImageView>(R.id.image)
        txtNote.text = listOfTitles[position]
        Glide.with(ivImage.context).load(listOfImagesRes[position]).into(ivImage)

        // Only the page at position 3 gets a LinkMovementMethod, so links in its footer text
        // respond to taps; the footers on other pages stay as inflated.
        if (position == 3) {
            val footer = layout.findViewById<AppCompatTextView>(R.id.footer)
            footer.movementMethod = LinkMovementMethod.getInstance()
        }

        container.addView(layout)

        return layout
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
