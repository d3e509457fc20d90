/*
 * A profile row that inflates a title/value layout and reads its title, type, value and image from
 * XML attributes. The type is fixed at construction: the string "image" shows a circular image and
 * hides the text value, and any other value, including none, shows the text. The setters then act
 * only in the matching mode, so setValue is ignored on image rows and setImageUrl on text rows.
 * Every accessor looks its child view up by id on each call, so the inflated layout must contain
 * all of these ids.
 */
package com.yy.yylite.module.profile.ui

import android.content.Context
import android.text.SpannableString
import android.text.method.MovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.yy.base.image.CircleImageView
import com.yy.base.imageloader.ImageConfig
import com.yy.lite.bizapiwrapper.appbase.ui.FaceHelperFactory
import com.yy.yylite.R

/**
 * 个人资料的 item
 *
 *
 */
class EditProfileItemView : RelativeLayout {
    /**
     * These strings are compared against the epiType attribute. Only an exact "image" selects
     * image mode.
     */
    private val typeText = "text"
    private val typeImage = "image"
    private var mType: String = typeText

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    private fun init(context: Context?, attrs: AttributeSet?) {
        var title: String? = null
        var value: String? = null
        var type: String? = null
        // This drawable is used when epiImage is not given, and it is also the default passed to
        // getResourceId.
        var mImage = R.drawable.default_portrait
        LayoutInflater.from(context).inflate(R.layout.item_edit_profile_item_info, this, true)
        setBackgroundResource(R.drawable.anchor_love_background_selector)
        // With a null context no attributes are read, so title and value stay null and the row
        // stays in text mode.
        context?.let {
            val typeArray = it.obtainStyledAttributes(attrs, R.styleable.EditProfileItemView)
            typeArray?.let {
                title = typeArray.getString(R.styleable.EditProfileItemView_epiTitle)
                type = typeArray.getString(R.styleable.EditProfileItemView_epiType)
                value = typeArray.getString(R.styleable.EditProfileItemView_epiValue)
                mImage = typeArray.getResourceId(R.styleable.EditProfileItemView_epiImage, R.drawable.default_portrait)
                // The TypedArray is recycled only after all four values are read. It must not be
                // touched after this call.
                typeArray.recycle()
            }
        }
        if (typeImage == type) {
            findViewById<CircleImageView>(R.id.mImage)!!.setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.mValue)!!.setVisibility(View.GONE)
            findViewById<CircleImageView>(R.id.mImage)!!.setImageResource(mImage)
            // mType is only ever assigned here, so a row built as text can never switch to image
            // mode later.
            mType=typeImage
        } else {
            findViewById<CircleImageView>(R.id.mImage)!!.setVisibility(View.GONE)
            findViewById<TextView>(R.id.mValue)!!.setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.mValue)!!.setText(value)
        }
        findViewById<TextView>(R.id.mTitle)!!.setText(title)

    }

    fun setTitle(title:String){
        findViewById<TextView>(R.id.mTitle)!!.setText(title)
    }

    fun setValue(value:String){
        // On an image row this call does nothing, because the value TextView there is hidden.
        if (mType==typeText){
            findViewById<TextView>(R.id.mValue)!!.setText(value)
        }
    }

    fun setValue(value: SpannableString){
        if (mType==typeText){
            findViewById<TextView>(R.id.mValue)!!.setText(value)
        }
    }

    fun setImageUrl(url:String,iconIndex: Int){
        // On a text row this call is ignored and nothing is loaded.
        if (mType==typeImage){
            FaceHelperFactory.loadFace(url, iconIndex, FaceHelperFactory.FaceType.FriendFace,
                    findViewById<CircleImageView>(R.id.mImage), ImageConfig.defaultImageConfig(), R.drawable.bg_null, R.drawable.default_portrait)
        }
    }

    fun getValue(): String {
        // This reads the value TextView whatever the mode. On an image row that view is hidden and
        // this class never sets its text.
        return findViewById<TextView>(R.id.mValue)!!.text.toString()
    }

    fun setMovementMethod(movement:MovementMethod){
        findViewById<TextView>(R.id.mValue)!!.setMovementMethod(movement)
    }
    fun setMaxWidth(width:Int){
        findViewById<TextView>(R.id.mValue)!!.setMaxWidth(width)
    }

    fun showDivider(show: Boolean){
        findViewById<View>(R.id.mDivider)!!.setVisibility(if (show) View.VISIBLE else View.GONE)
    }

    /**
     * 导航条的状态
     *
     * @param show 显示状态
     */
    fun showNav(show: Boolean) {
        // Unlike showDivider, which uses GONE, this uses INVISIBLE, so the arrow keeps its space
        // and the row's layout does not shift.
        findViewById<ImageView>(R.id.mNav)!!.setVisibility(if (show) View.VISIBLE else View.INVISIBLE)
    }
}
