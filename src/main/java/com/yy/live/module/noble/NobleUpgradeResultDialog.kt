/*
 * Shows a full-screen dialog that announces a noble identity upgrade and plays a two-stage
 * animation for it. onCreate reads the upgrade event from the fragment arguments. onCreateView
 * inflates the layout, flags the presenter as animating and schedules a 5-second auto-dismiss.
 * initView binds the views, fills in the title and the old badge icon, then calls startAnim. The
 * animation first flips the badge around its Y axis, swapping in the new icon halfway and
 * revealing the glow views at the end; only then does a group of glow, arc and star animators play
 * together, and onDestroy cancels any pending auto-dismiss.
 */
package com.yy.live.module.noble

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.yy.base.image.RecycleImageView
import com.yy.base.memoryrecycle.views.YYImageView
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.infrastructure.fragment.BaseDialogFragment
import com.yy.lite.bizapiwrapper.appbase.navigation.getNobleUpgradeEvent
import com.yy.lite.bizapiwrapper.live.module.noble.NobleUpGradeEvent
import com.yy.lite.plugin.live.R
import com.yy.live.module.noble.model.EntIdentityIconSet
import com.yy.live.module.noble.util.NobleUtil
import com.yy.yylite.annotation.PresenterAttach

/**
 * Acts as both the dialog fragment and its own INobleUpdateResultWindow; its only presenter call
 * is setIsShowAni, which is set true when the view is created and false just before the timed
 * dismiss.
 */
@PresenterAttach(
    presenterClass = NobleUpgradeResultDialogPresenter::class
)
class NobleUpgradeResultDialog : BaseDialogFragment<INobleUpdateResultPresenter, INobleUpdateResultWindow>(), INobleUpdateResultWindow {

    private lateinit var mView: View
    /**
     * Kept so onDestroy can remove the pending auto-dismiss task; it stays null until onCreateView
     * runs.
     */
    private var runnable: Runnable? = null
    private lateinit var updateNobleTitle: YYTextView
    private lateinit var updateNobleNew: YYImageView
    private lateinit var updateNobleNewLevel: YYImageView
    private lateinit var updateNobleClose: RecycleImageView
    private lateinit var nobleLightg1: YYImageView
    private lateinit var nobleLightg2: YYImageView
    private lateinit var nobleLightg3: YYImageView
    private lateinit var nobleLightg4: YYImageView
    private lateinit var nobleLightFront: YYImageView
    private lateinit var nobleLightBg: YYImageView
    private lateinit var nobleLightBg2: YYImageView
    private lateinit var nobleLightArc1: YYImageView
    private lateinit var nobleLightArc2: YYImageView
    /**
     * Upgrade event read from the fragment arguments in onCreate; it stays null when there are no
     * arguments, and then the four type and level fields below keep their default of 0.
     */
    private var mNobleUpGradeEvent: NobleUpGradeEvent? = null
    /**
     * Copies of the event's old and new identity type and level, filled in initView and read again
     * later by the flip listeners in rotate3D to choose icons.
     */
    private var oldType = 0
    private var oldLevel = 0
    private var newType = 0
    private var newLevel = 0
    /**
     * Seven sparkle views, each driven by nobleLightStar with its own start offset.
     */
    private lateinit var star1: YYImageView
    private lateinit var star2: YYImageView
    private lateinit var star3: YYImageView
    private lateinit var star4: YYImageView
    private lateinit var star5: YYImageView
    private lateinit var star6: YYImageView
    private lateinit var star7: YYImageView

    override fun shouldOverrideCustomDialog(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments?.run yields null when the fragment was created without arguments; otherwise
        // getNobleUpgradeEvent is called with the Bundle as receiver.
        mNobleUpGradeEvent = arguments?.run { getNobleUpgradeEvent() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching to the container; the explicit MATCH_PARENT params below make
        // the root fill its container.
        mView = inflater.inflate(R.layout.live_noble_update_result_layout, container, false)
        mView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        // Marks the upgrade animation as showing; the timed runnable sets it back to false before
        // dismissing.
        presenter.setIsShowAni(true)
        // the dialog closes itself after five seconds
        runnable = object : Runnable {
            override fun run() {
                presenter.setIsShowAni(false)
                dismiss()
            }
        }
        // 5000 ms leaves room for the whole animation, which lasts about 2600 ms: 600 ms of flip
        // plus the longest 2000 ms light track.
        YYTaskExecutor.postToMainThread(runnable, 5000)
        return mView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the task here stops the timed dismiss from running after the fragment is
        // destroyed, for example when the close button has already dismissed it.
        runnable?.let {
            YYTaskExecutor.removeTask(it)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Depends on mView from onCreateView, because reading the lateinit field earlier would throw.
     * It ends by starting the animation, so every view field the animators touch must be bound
     * before that call.
     */
    override fun initView() {
        updateNobleTitle = mView.findViewById(R.id.noble_update_title)
        updateNobleNew = mView.findViewById(R.id.noble_result_new)
        updateNobleNewLevel = mView.findViewById(R.id.noble_result_new_level)
        updateNobleClose = mView.findViewById(R.id.noble_update_close)
        // Dismisses at once; the pending auto-dismiss is then removed in onDestroy.
        updateNobleClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        nobleLightg1 = mView.findViewById(R.id.noble_light_g1)
        nobleLightg2 = mView.findViewById(R.id.noble_light_g2)
        nobleLightg3 = mView.findViewById(R.id.noble_light_g3)
        nobleLightg4 = mView.findViewById(R.id.noble_light_g4)
        nobleLightFront = mView.findViewById(R.id.noble_light_font)
        nobleLightBg = mView.findViewById(R.id.noble_light_bg)
        nobleLightBg2 = mView.findViewById(R.id.noble_light_bg2)
        nobleLightArc1 = mView.findViewById(R.id.noble_light_arc1)
        nobleLightArc2 = mView.findViewById(R.id.noble_light_arc2)
        // The glow views start hidden and become visible only when the second half of the flip
        // ends, so nothing glows while the badge rotates.
        nobleLightg1.visibility = View.GONE
        nobleLightg2.visibility = View.GONE
        nobleLightg3.visibility = View.GONE
        nobleLightg4.visibility = View.GONE
        nobleLightFront.visibility = View.GONE
        nobleLightBg.visibility = View.GONE
        nobleLightBg2.visibility = View.GONE
        nobleLightArc1.visibility = View.GONE
        nobleLightArc2.visibility = View.GONE
        star1 = mView.findViewById(R.id.noble_light_star1)
        star2 = mView.findViewById(R.id.noble_light_star2)
        star3 = mView.findViewById(R.id.noble_light_star3)
        star4 = mView.findViewById(R.id.noble_light_star4)
        star5 = mView.findViewById(R.id.noble_light_star5)
        star6 = mView.findViewById(R.id.noble_light_star6)
        star7 = mView.findViewById(R.id.noble_light_star7)
        // Skipped when no event was passed, which leaves the title as laid out and the badge image
        // unset; the animation still runs.
        mNobleUpGradeEvent?.let {
            oldType = mNobleUpGradeEvent?.oldType ?: 0
            oldLevel = mNobleUpGradeEvent?.oldLevel ?: 0
            newType = mNobleUpGradeEvent?.newType ?: 0
            newLevel = mNobleUpGradeEvent?.newLevel ?: 0
            // Example: newType 5 with newLevel 2 gives the prefix, then the identity string for 5,
            // then 2. With newType 3 the level is dropped even when it is positive, and a level of
            // 0 or below always omits it.
            if(newLevel> 0){
                updateNobleTitle.text = ("恭喜你荣升" + (NobleUtil.getIdentityStr(newType)) + if (newType > 3) newLevel else "")
            } else {
                updateNobleTitle.text = "恭喜你荣升" + NobleUtil.getIdentityStr(newType)
            }
            // The level badge stays hidden until the flip finishes, and the card starts with the
            // old type's icon so that the flip can reveal the change.
            updateNobleNewLevel.visibility = View.GONE
            updateNobleNew.setImageResource(EntIdentityIconSet.getIconResId(oldType, 134))
        }
        startAnim()
    }

    fun startAnim() {
        // animatSet plays the flip and then the light group, so the glow views, made visible at
        // the end of the flip, are already shown when their animators start.
        val animatSet = AnimatorSet()
        val lightStar = AnimatorSet()
        val list = listOf(
            nobleLightBgAnim(),
            nobleLightBg2Anim(),
            nobleLightg1Anim(),
            nobleLightg2Anim(),
            nobleLightg3Anim(),
            nobleLightg4Anim(),
            nobleLightFrontAnim(),
            nobleArc1Anim(),
            nobleArc2Anim(),
            nobleLightStar(star1, 600),
            nobleLightStar(star2, 700),
            nobleLightStar(star3, 800),
            nobleLightStar(star4, 900),
            nobleLightStar(star5, 1000),
            nobleLightStar(star6, 1100),
            nobleLightStar(star7, 1200)
        )
        // All sixteen tracks start together at 0 ms of the group, and their own leading no-op
        // animators stagger them; the longest are the bg and g1 to g3 tracks at 2000 ms each.
        lightStar.playTogether(*list.toTypedArray())
        animatSet.playSequentially(rotate3D(), lightStar)
        animatSet.start()
    }

    /**
     * Fakes a card flip. rotationY goes from 0 to 90 so the image is edge-on, the image is swapped
     * while it cannot be seen, then 270 to 360 brings it back face-on. Both 90 and 270 render
     * edge-on, so no jump shows, and the flip takes 600 ms in total.
     */
    private fun rotate3D(): AnimatorSet {
        val animatLight = AnimatorSet()
        val animator1 = ObjectAnimator.ofFloat(updateNobleNew, "rotationY", 0f, 90f);
        animator1.duration = 300
        animator1.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                // The icon is swapped only when the identity type changed; when the types match,
                // the icon set in initView is kept.
                if (oldType != newType) {
                    updateNobleNew.setImageResource(EntIdentityIconSet.getIconResId(newType, 134))
                }
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }
        })
        val animator2 = ObjectAnimator.ofFloat(updateNobleNew, "rotationY", 270f, 360f)
        animator2.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                // The level image shows only for types above 3, which matches the title rule; it
                // keeps its previous drawable when getNobleLevelLarge returns 0.
                updateNobleNewLevel.visibility = if (newType > 3) View.VISIBLE else View.GONE
                var newResIdLevel = EntIdentityIconSet.getNobleLevelLarge(newType, newLevel);
                if (newResIdLevel != 0) {
                    updateNobleNewLevel.setImageResource(newResIdLevel)
                }
                // Reveals the glow views just before the light group starts. Every light track's
                // first animator begins at alpha 0, so they fade in from nothing rather than
                // flashing at their layout alpha.
                nobleLightg1.visibility = View.VISIBLE
                nobleLightg2.visibility = View.VISIBLE
                nobleLightg3.visibility = View.VISIBLE
                nobleLightg4.visibility = View.VISIBLE
                nobleLightFront.visibility = View.VISIBLE
                nobleLightBg.visibility = View.VISIBLE
                nobleLightBg2.visibility = View.VISIBLE
                nobleLightArc1.visibility = View.VISIBLE
                nobleLightArc2.visibility = View.VISIBLE

            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }
        })
        animator2.duration = 300
        animatLight.playSequentially(animator1, animator2)
        return animatLight
    }

    /**
     * Fades the back glow in over 400 ms and dims it to 0.57 over 600 ms. Over the last 1000 ms it
     * rises to 1 and fades to 0, making 2000 ms in all.
     */
    private fun nobleLightBgAnim(): AnimatorSet {
        val animatLight = AnimatorSet()
        val animator1 = ObjectAnimator.ofFloat(nobleLightBg, "alpha", 0f, 1f);
        animator1.duration = 400
        val animator2 = ObjectAnimator.ofFloat(nobleLightBg, "alpha", 1f, 0.57f);
        animator2.duration = 600
        val animator3 = ObjectAnimator.ofFloat(nobleLightBg, "alpha", 0.57f, 1f, 0f);
        animator3.duration = 1000
        animatLight.playSequentially(animator1, animator2, animator3)
        return animatLight
    }

    private fun nobleLightBg2Anim(): AnimatorSet {
        val animatLight = AnimatorSet()
        // Animating alpha from 0 to 0 holds the view invisible for 200 ms, which acts as a start
        // delay inside the sequence; the same trick recurs in the other tracks. This track ends at
        // 1300 ms, having grown from scale 1 to 1.3.
        val delay = ObjectAnimator.ofFloat(nobleLightBg2, "alpha", 0f, 0f);
        delay.duration = 200
        val animator1 = ObjectAnimator.ofPropertyValuesHolder(
            nobleLightBg2,
            PropertyValuesHolder.ofFloat("alpha", 0f, 1f),
            PropertyValuesHolder.ofFloat("scaleX", 1f, 1.1f),
            PropertyValuesHolder.ofFloat("scaleY", 1f, 1.1f)
        ).setDuration(400)
        val animator2 = ObjectAnimator.ofPropertyValuesHolder(nobleLightBg2, PropertyValuesHolder.ofFloat("alpha", 1f, 0f),
            PropertyValuesHolder.ofFloat("scaleX", 1.1f, 1.3f),
            PropertyValuesHolder.ofFloat("scaleY", 1.1f, 1.3f)).setDuration(700)
        animatLight.playSequentially(delay, animator1, animator2)
        return animatLight
    }

    /**
     * g1 to g3 share one shape: a 400 ms pop-in from scale 0.3, an 1100 ms slow spin, then a 500
     * ms fade with slight growth, for 2000 ms in all. The rotation chains without jumps because
     * each step starts where the last one ended, here 0 to 10, 10 to 30 and 30 to 40 degrees.
     */
    private fun nobleLightg1Anim(): AnimatorSet {
        val light1 = ObjectAnimator.ofPropertyValuesHolder(
            nobleLightg1,
            PropertyValuesHolder.ofFloat("alpha", 0f, 1f),
            PropertyValuesHolder.ofFloat("scaleX", 0.3f, 1f),
            PropertyValuesHolder.ofFloat("scaleY", 0.3f, 1f),
            PropertyValuesHolder.ofFloat("rotation", 0f, 10f)
        ).setDuration(400)
        val light2 = ObjectAnimator.ofFloat(nobleLightg1, "rotation", 10f, 30f)
        light2.duration = 1100
        val light3 = ObjectAnimator.ofPropertyValuesHolder(nobleLightg1, PropertyValuesHolder.ofFloat("alpha", 1f, 0f),
            PropertyValuesHolder.ofFloat("scaleX", 1f, 1.1f),
            PropertyValuesHolder.ofFloat("scaleY", 1f, 1.1f),
            PropertyValuesHolder.ofFloat("rotation", 30f, 40f)).setDuration(500)
        val animatLight = AnimatorSet()
        animatLight.playSequentially(light1, light2, light3)
        return animatLight
    }

    private fun nobleLightg2Anim(): AnimatorSet {

        // Same timing as g1 but turns further, reaching 62 degrees by the end.
        val light1 = ObjectAnimator.ofPropertyValuesHolder(
            nobleLightg2,
            PropertyValuesHolder.ofFloat("alpha", 0f, 1f),
            PropertyValuesHolder.ofFloat("scaleX", 0.3f, 1f),
            PropertyValuesHolder.ofFloat("scaleY", 0.3f, 1f),
            PropertyValuesHolder.ofFloat("rotation", 0f, 6f)
        ).setDuration(400)
        val light2 = ObjectAnimator.ofFloat(nobleLightg2, "rotation", 6f, 42f)
        light2.duration = 1100
        val light3 = ObjectAnimator.ofPropertyValuesHolder(nobleLightg2, PropertyValuesHolder.ofFloat("alpha", 1f, 0f),
            PropertyValuesHolder.ofFloat("scaleX", 1f, 1.1f),
            PropertyValuesHolder.ofFloat("scaleY", 1f, 1.1f),
            PropertyValuesHolder.ofFloat("rotation", 42f, 62f)).setDuration(500)
        val animatLight = AnimatorSet()
        animatLight.playSequentially(light1, light2, light3)
        return animatLight
    }

    private fun nobleLightg3Anim(): AnimatorSet {

        // Mirrors g2 with negative angles, so this ray turns the other way, to -62 degrees.
        val light1 = ObjectAnimator.ofPropertyValuesHolder(
            nobleLightg3,
            PropertyValuesHolder.ofFloat("alpha", 0f, 1f),
            PropertyValuesHolder.ofFloat("scaleX", 0.3f, 1f),
            PropertyValuesHolder.ofFloat("scaleY", 0.3f, 1f),
            PropertyValuesHolder.ofFloat("rotation", 0f, -6f)
        ).setDuration(400)
        val light2 = ObjectAnimator.ofFloat(nobleLightg3, "rotation", -6f, -42f)
        light2.duration = 1100
        val light3 = ObjectAnimator.ofPropertyValuesHolder(nobleLightg3, PropertyValuesHolder.ofFloat("alpha", 1f, 0f),
            PropertyValuesHolder.ofFloat("scaleX", 1f, 1.1f),
            PropertyValuesHolder.ofFloat("scaleY", 1f, 1.1f),
            PropertyValuesHolder.ofFloat("rotation", -42f, -62f)).setDuration(500)
        val animatLight = AnimatorSet()
        animatLight.playSequentially(light1, light2, light3)
        return animatLight
    }

    /**
     * Waits 500 ms, then grows to 1.2 while fading in over 400 ms, and fades out over 700 ms while
     * turning to 12 degrees; it ends at 1600 ms.
     */
    private fun nobleLightg4Anim(): AnimatorSet {
        val animatLight = AnimatorSet()
        val delay = ObjectAnimator.ofFloat(nobleLightg4, "alpha", 0f, 0f)
        delay.duration = 500

        val light1 = ObjectAnimator.ofPropertyValuesHolder(
            nobleLightg4,
            PropertyValuesHolder.ofFloat("alpha", 0f, 1f),
            PropertyValuesHolder.ofFloat("scaleX", 1f, 1.2f),
            PropertyValuesHolder.ofFloat("scaleY", 1f, 1.2f),
            PropertyValuesHolder.ofFloat("rotation", 0f, 6f)
        ).setDuration(400)



        val light2 = ObjectAnimator.ofPropertyValuesHolder(nobleLightg4, PropertyValuesHolder.ofFloat("alpha", 1f, 0f),
            PropertyValuesHolder.ofFloat("rotation", 6f, 12f)).setDuration(700)

        animatLight.playSequentially(delay, light1, light2)
        return animatLight
    }

    /**
     * The arc stays hidden for 800 ms. Over the next 600 ms it moves along a three-keyframe path
     * from (-30, -55) through its layout position to (35, 50) pixels, scaling up and back down, so
     * it ends at 1400 ms.
     */
    private fun nobleArc1Anim(): AnimatorSet {
        val animator1 = ObjectAnimator.ofFloat(nobleLightArc1, "alpha", 0f, 0f);
        animator1.duration = 800
        val light = ObjectAnimator.ofPropertyValuesHolder(
            nobleLightArc1,
            PropertyValuesHolder.ofFloat("translationX", -30f, 0f, 35f),
            PropertyValuesHolder.ofFloat("translationY", -55f, 0f, 50f),
            PropertyValuesHolder.ofFloat("scaleX", 0.7f, 1f, 0.7f),
            PropertyValuesHolder.ofFloat("scaleY", 0.5f, 1f, 0.7f)
        ).setDuration(600)
        light.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                nobleLightArc1.alpha = 0f
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
                // These are set in the start callback rather than animated, so the arc is turned
                // 180 degrees and shown only when its sweep begins. Alpha is put back to 0 at the
                // end because no animator fades it out.
                nobleLightArc1.rotation = 180f
                nobleLightArc1.alpha = 1f
            }
        })
        val animatLight = AnimatorSet()
        animatLight.playSequentially(animator1, light)
        return animatLight
    }

    private fun nobleArc2Anim(): AnimatorSet {
        val animator1 = ObjectAnimator.ofFloat(nobleLightArc2, "alpha", 0f, 0f);
        animator1.duration = 500
        // Sweeps the opposite way from arc 1, from (60, 50) through its layout position to (-30,
        // -55). It starts after 500 ms, runs 700 ms and has no rotation applied.
        val light = ObjectAnimator.ofPropertyValuesHolder(
            nobleLightArc2,
            PropertyValuesHolder.ofFloat("translationX", 60f, 0f, -30f),
            PropertyValuesHolder.ofFloat("translationY", 50f, 0f, -55f),
            PropertyValuesHolder.ofFloat("scaleX", 0.7f, 1f, 0.7f),
            PropertyValuesHolder.ofFloat("scaleY", 0.5f, 1f, 0.7f)
        ).setDuration(700)
        light.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                nobleLightArc2.alpha = 0f
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
                nobleLightArc2.alpha = 1f
            }
        })
        val animatLight = AnimatorSet()
        animatLight.playSequentially(animator1, light)
        return animatLight
    }

    /**
     * The front flash stays hidden 100 ms, fades in over 400 ms, holds at full alpha for 100 ms,
     * then fades out over 400 ms: 1000 ms in all.
     */
    private fun nobleLightFrontAnim(): AnimatorSet {
        val animatLight = AnimatorSet()
        val animator1 = ObjectAnimator.ofFloat(nobleLightFront, "alpha", 0f, 0f);
        animator1.duration = 100
        val animator2 = ObjectAnimator.ofFloat(nobleLightFront, "alpha", 0f, 1f);
        animator2.duration = 400
        val animator3 = ObjectAnimator.ofFloat(nobleLightFront, "alpha", 1f, 1f);
        animator3.duration = 100
        val animator4 = ObjectAnimator.ofFloat(nobleLightFront, "alpha", 1f, 0f);
        animator4.duration = 400

        animatLight.playSequentially(animator1, animator2, animator3, animator4);
        // The listener sits on the whole set, so the view becomes visible at the set's start and
        // INVISIBLE at its end; INVISIBLE keeps its layout space, unlike the GONE used in
        // initView.
        animatLight.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                nobleLightFront.visibility = View.INVISIBLE
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
                nobleLightFront.visibility = View.VISIBLE
            }
        })
        return animatLight
    }

    /**
     * delay is the pause before the 500 ms sparkle. Callers pass 600 to 1200 in 100 ms steps, so
     * the stars fire one after another and the last one ends at 1700 ms.
     */
    private fun nobleLightStar(star: YYImageView, delay: Long): AnimatorSet {
        // a no-op alpha animation on the star itself serves as the start delay
        val aniLightFront = ObjectAnimator.ofFloat(star, "alpha", 0f, 0f);
        aniLightFront.duration = delay
        // The three-value holders peak halfway, so at about 250 ms alpha and scale reach 1 and
        // return to 0 by 500 ms, while rotation turns 40 degrees across the whole span.
        val aniamtST = ObjectAnimator.ofPropertyValuesHolder(
            star,
            PropertyValuesHolder.ofFloat("alpha", 0f, 1f, 0f),
            PropertyValuesHolder.ofFloat("scaleX", 0f, 1f, 0f)
            ,
            PropertyValuesHolder.ofFloat("scaleY", 0f, 1f, 0f)
            ,
            PropertyValuesHolder.ofFloat("rotation", 0f, 40f)
        ).setDuration(500)
        aniamtST.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                // Each star is forced VISIBLE only for its own sparkle and is removed from layout
                // afterwards.
                star.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
                star.visibility = View.VISIBLE
            }
        })
        val animatLight = AnimatorSet()
        animatLight.playSequentially(aniLightFront, aniamtST)
        return animatLight
    }

    override fun getTheme(): Int {
        // Uses the dialog panel style from the base API module's resources.
        return com.yy.lite.baseapi.R.style.DialogPanelStyle
    }

    override fun getDefaultHeight(): Int? {
        // MATCH_PARENT for both width and height lets the dialog fill the window behind the
        // full-screen layout.
        return FrameLayout.LayoutParams.MATCH_PARENT
    }

    override fun getDefaultWidth(): Int? {
        return FrameLayout.LayoutParams.MATCH_PARENT
    }
}
