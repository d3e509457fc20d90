/*
 * Relative layout that passes clicks to an optional listener and starts or stops the frame
 * animation on its audioState image. Starting needs animationEnabled, an AnimationDrawable on that
 * image and a VISIBLE view, and it then sets animating. stopAudioAnimation checks animating before
 * it stops anything.
 */
package com.yy.yylite.module.homepage.ui.minimality

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.View
import com.yy.base.image.RecycleImageView
import com.yy.base.memoryrecycle.views.YYRelativeLayout
import com.yy.yylite.R

class MinimalityEntrance : YYRelativeLayout ,View.OnClickListener{

    constructor(context: Context?,  attrs: AttributeSet?,
                defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)


    constructor(context: Context?) : super(context)

    var mCallback:OnEntranceClickListener?=null
    /**
     * Only a successful start sets this; while it is false, stopAudioAnimation returns at once.
     */
    private var animating=false
    @JvmField
    var animationEnabled=false


    /**
     * With no callback set, the click is ignored.
     */
    override fun onClick(v: View?) {
        mCallback?.onEntranceClicked()
    }

    interface OnEntranceClickListener{
        fun onEntranceClicked()
    }

    /**
     * Looks the image up on each call; a drawable of any other type or a non-VISIBLE view returns
     * without touching animating.
     */
    fun startAudioAnimation(){
        if(animationEnabled){
        var animink=findViewById<RecycleImageView>(R.id.audioState)
        if (!(animink.drawable is AnimationDrawable)){
            return
        }else{
            if(visibility!= View.VISIBLE){
                return
            }else {
                var animationDrawable=(findViewById<RecycleImageView>(R.id.audioState)).drawable as AnimationDrawable
                animationDrawable.start()
                animating=true
            }
        }}
    }
    /**
     * If the drawable was replaced by a non-animation one after a start, this returns early and
     * animating stays true.
     */
    fun stopAudioAnimation(){
        if(!animating)
            return
       var animink= findViewById<RecycleImageView>(R.id.audioState)
        if(!(animink.drawable is AnimationDrawable)){
            return
        }else{
            var animationDrawable=(findViewById<RecycleImageView>(R.id.audioState)).drawable as AnimationDrawable
            animationDrawable.stop()
            animating=false
        }
    }


}
