/*
 * Shows a window after a noble upgrade. It reads the old and new type and level from the window's
 * Bundle and plays a one-shot celebration animation. onCreate parses the upgrade event.
 * onCreateView inflates the layout and schedules a 5000 ms task. initViews binds the views, fills
 * in the title and the starting medal icon, then builds and starts one animator tree. That tree
 * first flips the medal, swapping its icon while the medal is edge-on. It then runs every light,
 * arc and star effect together. The close button closes the window without animation, and
 * onViewClick closes it and opens the noble entry.
 */
package com.yy.live.module.noble

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import com.yy.appbase.util.NobleBundleUtils
import com.yy.base.image.RecycleImageView
import com.yy.base.memoryrecycle.views.YYImageView
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.taskexecutor.UiTaskExecutor
import com.yy.framework.core.ui.AbstractWindowInfo
import com.yy.framework.core.ui.statusbar.StatusBarManager
import com.yy.framework.core.ui.window.SimpleWindow
import com.yy.live.R
import com.yy.live.module.noble.util.NobleUtil
import com.yy.live.module.noble.model.EntIdentityIconSet
import com.yy.yylite.annotation.PresenterAttach

/**
 * The annotation attaches NobleUpdateResultPresenter, which this class reaches through presenter.
 * The window info passed to SimpleWindow leaves orientation as ORIENTATION_UNDEFINED instead of
 * fixing one.
 */
@PresenterAttach(eya = NobleUpdateResultPresenter::class)
class NobleUpdateResultWindow(context: Context) : SimpleWindow<NobleUpdateResultContract, Any>(context, false,
        AbstractWindowInfo().setOrientation(Configuration.ORIENTATION_UNDEFINED)) {

    /**
     * These header views are bound in initViews: the title text, the medal icon that flips, the
     * level badge shown after the flip, and the close button.
     */
    private lateinit var updateNobleTitle: YYTextView
    private lateinit var updateNobleNew: YYImageView
    private lateinit var updateNobleNewLevel: YYImageView
    private lateinit var updateNobleClose: RecycleImageView

    /**
     * These light-effect views are set to GONE in initViews and made VISIBLE only when the medal
     * flip ends, so they stay hidden during the flip.
     */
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
     * These star views are driven only by startStarAnimation, which shows each one at the start of
     * its pop and hides it again at the end.
     */
    private lateinit var star1: YYImageView
    private lateinit var star2: YYImageView
    private lateinit var star3: YYImageView
    private lateinit var star4: YYImageView
    private lateinit var star5: YYImageView
    private lateinit var star6: YYImageView
    private lateinit var star7: YYImageView

    /**
     * These are copies of the upgrade event's values. Without an event all four stay 0, so oldType
     * equals newType and the medal icon is never swapped.
     */
    private var oldType: Int = 0
    private var oldLevel: Int = 0
    private var newType: Int = 0
    private var newLevel: Int = 0

    /**
     * This is the inflated root, assigned in onCreateView. It is lateinit, so initViews and the
     * delayed runnable must not read it before onCreateView has run.
     */
    private lateinit var view: View

    /**
     * This is parsed from the Bundle in onCreate. It is null when no bundle was given, and
     * initViews then skips the title and icon setup.
     */
    private var upGradeEvent: NobleUpGradeEvent? = null

    /**
     * The runnable is kept in a field so onDestroy can cancel the same instance that was posted.
     */
    private var dismissRunnable: Runnable? = null

    /**
     * Parses the upgrade event before calling super.onCreate, so the event is already stored by
     * the time the base window continues its own creation.
     */
    override fun onCreate(bundle: Bundle?) {
        upGradeEvent = if (bundle != null) NobleBundleUtils.parseUpGradeEvent(bundle) else null
        super.onCreate(bundle)
    }

    override fun onCreateView(): View? {
        // The layout is inflated with no parent and without attaching. The returned view becomes
        // this window's content.
        view = LayoutInflater.from(context).inflate(R.layout.noble_update_result_layout, null, false)
        setBackgroundResource(com.yy.live.R.color.transparent)
        presenter.setAnimated(true)
        androidWindowAnimation = R.style.slide_shake_animation
        // When the delayed task runs, it turns the presenter's animated flag off. It also makes a
        // tap anywhere on the root view close the window with isNoAnimation set.
        dismissRunnable = Runnable {
            // 关闭窗口动画
            presenter.setAnimated(false)
            view.setOnClickListener { v: View? ->
                isNoAnimation = true
                close()
            }
        }
        // The task fires after 5000 ms. The whole animation lasts 600 ms of flip plus 2000 ms of
        // effects, which is 2600 ms, so tap-anywhere closing only begins well after the effects
        // finish.
        UiTaskExecutor.postDelayed(dismissRunnable, 5000)
        return view
    }

    /**
     * Cancels the pending 5000 ms task, so it cannot touch the presenter or the view after the
     * window is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (dismissRunnable != null) {
            UiTaskExecutor.cancel(dismissRunnable)
        }
    }

    /**
     * Binds every view, applies the upgrade event to the title and medal, and builds the full
     * animator tree. It then starts the tree at once, so it must run after onCreateView has set
     * view.
     */
    override fun initViews() {
        updateNobleTitle = view.findViewById(R.id.noble_update_title) as YYTextView
        updateNobleNew = view.findViewById(R.id.noble_result_new) as YYImageView
        updateNobleNewLevel = view.findViewById(R.id.noble_result_new_level) as YYImageView
        updateNobleClose = view.findViewById(R.id.noble_update_close) as RecycleImageView

        // 关闭窗口
        updateNobleClose.setOnClickListener { v: View? ->
            isNoAnimation = true
            close()

        }


        nobleLightg1 = view.findViewById(R.id.noble_light_g1) as YYImageView
        nobleLightg2 = view.findViewById(R.id.noble_light_g2) as YYImageView
        nobleLightg3 = view.findViewById(R.id.noble_light_g3) as YYImageView
        nobleLightg4 = view.findViewById(R.id.noble_light_g4) as YYImageView
        nobleLightFront = view.findViewById(R.id.noble_light_font) as YYImageView
        nobleLightBg = view.findViewById(R.id.noble_light_bg) as YYImageView
        nobleLightBg2 = view.findViewById(R.id.noble_light_bg2) as YYImageView
        nobleLightArc1 = view.findViewById(R.id.noble_light_arc1) as YYImageView
        nobleLightArc2 = view.findViewById(R.id.noble_light_arc2) as YYImageView

        // All nine effect views start out GONE. The flip listener reveals them together, right
        // before lightSet begins.
        nobleLightg1.visibility = View.GONE
        nobleLightg2.visibility = View.GONE
        nobleLightg3.visibility = View.GONE
        nobleLightg4.visibility = View.GONE
        nobleLightFront.visibility = View.GONE
        nobleLightBg.visibility = View.GONE
        nobleLightBg2.visibility = View.GONE
        nobleLightArc1.visibility = View.GONE
        nobleLightArc2.visibility = View.GONE

        star1 = view.findViewById(R.id.noble_light_star1) as YYImageView
        star2 = view.findViewById(R.id.noble_light_star2) as YYImageView
        star3 = view.findViewById(R.id.noble_light_star3) as YYImageView
        star4 = view.findViewById(R.id.noble_light_star4) as YYImageView
        star5 = view.findViewById(R.id.noble_light_star5) as YYImageView
        star6 = view.findViewById(R.id.noble_light_star6) as YYImageView
        star7 = view.findViewById(R.id.noble_light_star7) as YYImageView

        // Everything in this block is skipped when no event was parsed. The title and the medal
        // image then keep whatever the layout defines.
        upGradeEvent?.let { updateEvent ->
            // 升级
            oldType = updateEvent.oldType
            oldLevel = updateEvent.oldLevel
            newType = updateEvent.newType
            newLevel = updateEvent.newLevel
            // 设置标题信息
            updateNobleTitle.text = if (newLevel > 0) {
                "恭喜你荣升${NobleUtil.getIdentityStr(newType)}${if (newType > 3) newLevel else ""}"
            } else {
                "恭喜你荣升${NobleUtil.getIdentityStr(newType)}"
            }
            // The level badge stays hidden and the medal shows the old type's icon until the flip
            // reveals the new state.
            updateNobleNewLevel.visibility = View.GONE
            updateNobleNew.setImageResource(EntIdentityIconSet.getIconResId(oldType, 134))

        }

        // 设置动画
        val animatorSet = AnimatorSet()
        val lightSet = AnimatorSet()
        // 背景变淡
        val layoutBgAnimatorSet = AnimatorSet()
        // The background alpha fades in over 400 ms, dims to 0.57 over 600 ms, then brightens to 1
        // and fades out over 1000 ms. That is 2000 ms in total, the longest effect.
        layoutBgAnimatorSet.playSequentially(ObjectAnimator.ofFloat(nobleLightBg, "alpha", 0f, 1f)
                .setDuration(400),
                ObjectAnimator.ofFloat(nobleLightBg, "alpha", 1f, 0.57F)
                        .setDuration(600),
                ObjectAnimator.ofFloat(nobleLightBg, "alpha", 0.57F, 1f, 0f)
                        .setDuration(1000))

        val nobleLightBg2AnimatorSet = AnimatorSet()
        val holderBg2Alpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f)
        val holderBg2ScaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.1f)
        val holderBg2ScaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.1f)

        val holderBg2AlphaEnd = PropertyValuesHolder.ofFloat("alpha", 1f, 0f)
        val holderBg2ScaleXEnd = PropertyValuesHolder.ofFloat("scaleX", 1.1f, 1.3f)
        val holderBg2ScaleYEnd = PropertyValuesHolder.ofFloat("scaleY", 1.1f, 1.3f)

        // The first step animates alpha from 0 to 0, which works as a 200 ms transparent delay.
        // The view then fades in while scaling from 1 to 1.1, and fades out while scaling on to
        // 1.3. The total is 1300 ms.
        nobleLightBg2AnimatorSet.playSequentially(ObjectAnimator.ofFloat(nobleLightBg2, "alpha", 0f, 0f)
                .setDuration(200),
                ObjectAnimator.ofPropertyValuesHolder(nobleLightBg2, holderBg2Alpha, holderBg2ScaleX, holderBg2ScaleY)
                        .setDuration(400),
                ObjectAnimator.ofPropertyValuesHolder(nobleLightBg2, holderBg2AlphaEnd, holderBg2ScaleXEnd, holderBg2ScaleYEnd)
                        .setDuration(700))

        val nobleLightG1AnimatorSet = AnimatorSet()
        val holderAlpha1 = PropertyValuesHolder.ofFloat("alpha", 0f, 1f)
        val holderScaleX1 = PropertyValuesHolder.ofFloat("scaleX", 0.3f, 1f)
        val holderScaleY1 = PropertyValuesHolder.ofFloat("scaleY", 0.3f, 1f)
        val holderRotation1 = PropertyValuesHolder.ofFloat("rotation", 0f, 10f)

        val holderEndAlpha1 = PropertyValuesHolder.ofFloat("alpha", 1f, 0f)
        val holderEndScaleX1 = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.1F)
        val holderEndScaleY1 = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.1F)
        val holderEndRotation1 = PropertyValuesHolder.ofFloat("rotation", 30f, 40f)

        // Each step starts from the value the previous step ended on. Rotation goes 0 to 10, then
        // 10 to 30, then 30 to 40, so there is no jump. The set runs 400 + 1100 + 500 = 2000 ms.
        nobleLightG1AnimatorSet.playSequentially(ObjectAnimator.ofPropertyValuesHolder(nobleLightg1, holderAlpha1, holderScaleX1, holderScaleY1, holderRotation1)
                .setDuration(400),
                ObjectAnimator.ofFloat(nobleLightg1, "rotation", 10f, 30f)
                        .setDuration(1100),
                ObjectAnimator.ofPropertyValuesHolder(nobleLightg1, holderEndAlpha1, holderEndScaleX1, holderEndScaleY1, holderEndRotation1)
                        .setDuration(500))

        val nobleLightG2AnimatorSet = AnimatorSet()
        val holderAlpha2 = PropertyValuesHolder.ofFloat("alpha", 0f, 1f)
        val holderScaleX2 = PropertyValuesHolder.ofFloat("scaleX", 0.3f, 1f)
        val holderScaleY2 = PropertyValuesHolder.ofFloat("scaleY", 0.3f, 1f)
        val holderRotation2 = PropertyValuesHolder.ofFloat("rotation", 0f, 6f)

        val holderEndAlpha2 = PropertyValuesHolder.ofFloat("alpha", 1f, 0f)
        val holderEndScaleX2 = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.1F)
        val holderEndScaleY2 = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.1F)
        val holderEndRotation2 = PropertyValuesHolder.ofFloat("rotation", 42f, 62f)

        // This set follows the same three-step pattern as g1 with a wider turn, 0 to 6, 6 to 42,
        // and 42 to 62 degrees, over 2000 ms.
        nobleLightG2AnimatorSet.playSequentially(ObjectAnimator.ofPropertyValuesHolder(nobleLightg2, holderAlpha2, holderScaleX2, holderScaleY2, holderRotation2)
                .setDuration(400),
                ObjectAnimator.ofFloat(nobleLightg2, "rotation", 6f, 42f)
                        .setDuration(1100),
                ObjectAnimator.ofPropertyValuesHolder(nobleLightg2, holderEndAlpha2, holderEndScaleX2, holderEndScaleY2, holderEndRotation2)
                        .setDuration(500))


        val nobleLightG3AnimatorSet = AnimatorSet()
        val holderAlpha3 = PropertyValuesHolder.ofFloat("alpha", 0f, 1f)
        val holderScaleX3 = PropertyValuesHolder.ofFloat("scaleX", 0.3f, 1f)
        val holderScaleY3 = PropertyValuesHolder.ofFloat("scaleY", 0.3f, 1f)
        val holderRotation3 = PropertyValuesHolder.ofFloat("rotation", 0f, -6f)

        val holderEndAlpha3 = PropertyValuesHolder.ofFloat("alpha", 1f, 0f)
        val holderEndScaleX3 = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.1F)
        val holderEndScaleY3 = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.1F)
        val holderEndRotation3 = PropertyValuesHolder.ofFloat("rotation", -42f, -62f)

        // This set mirrors g2 with negative angles, turning from 0 to -62 degrees over the same
        // 2000 ms.
        nobleLightG3AnimatorSet.playSequentially(ObjectAnimator.ofPropertyValuesHolder(nobleLightg3, holderAlpha3, holderScaleX3, holderScaleY3, holderRotation3)
                .setDuration(400),
                ObjectAnimator.ofFloat(nobleLightg3, "rotation", -6f, -42f)
                        .setDuration(1100),
                ObjectAnimator.ofPropertyValuesHolder(nobleLightg3, holderEndAlpha3, holderEndScaleX3, holderEndScaleY3, holderEndRotation3)
                        .setDuration(500))


        val nobleLightG4AnimatorSet = AnimatorSet()
        val holderG4Alpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f)
        val holderG4ScaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.2f)
        val holderG4ScaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.2f)
        val holderG4Rotation = PropertyValuesHolder.ofFloat("rotation", 0f, 6f)
        val holderG4AlphaEnd2 = PropertyValuesHolder.ofFloat("alpha", 1f, 0f)
        val holderG4RotationEnd = PropertyValuesHolder.ofFloat("rotation", 6f, 12f)

        // After a 500 ms transparent delay, the view fades in while growing to 1.2 over 400 ms. It
        // then fades out over 700 ms while turning from 6 to 12 degrees. Scale stays at 1.2
        // because the last step does not animate it. The total is 1600 ms.
        nobleLightG4AnimatorSet.playSequentially(ObjectAnimator.ofFloat(nobleLightg4, "alpha", 0f, 0f)
                .setDuration(500),
                ObjectAnimator.ofPropertyValuesHolder(nobleLightg4, holderG4Alpha, holderG4ScaleX, holderG4ScaleY, holderG4Rotation)
                        .setDuration(400),
                ObjectAnimator.ofPropertyValuesHolder(nobleLightg4, holderG4AlphaEnd2, holderG4RotationEnd)
                        .setDuration(700))


        val nobleLightFrontAnimatorSet = AnimatorSet()
        // The set waits 100 ms, fades in over 400 ms, holds at full alpha for 100 ms, then fades
        // out over 400 ms. The total is 1000 ms.
        nobleLightFrontAnimatorSet.playSequentially(ObjectAnimator.ofFloat(nobleLightFront, "alpha", 0f, 0f)
                .setDuration(100),
                ObjectAnimator.ofFloat(nobleLightFront, "alpha", 0f, 1f)
                        .setDuration(400),
                ObjectAnimator.ofFloat(nobleLightFront, "alpha", 1f, 1f)
                        .setDuration(100),
                ObjectAnimator.ofFloat(nobleLightFront, "alpha", 1f, 0f)
                        .setDuration(400))

        // The listener makes the view visible when the set starts and INVISIBLE when it ends, so
        // the view still keeps its layout space after the flash.
        nobleLightFrontAnimatorSet.addListener(object : Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                nobleLightFront.visibility = View.INVISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {
                nobleLightFront.visibility = View.VISIBLE
            }

        })

        val nobleLightArc1AnimatorSet = AnimatorSet()
        val arcHolderAlpha1 = PropertyValuesHolder.ofFloat("translationX", -30f, 0f, 35f)
        val arcHolderAlpha2 = PropertyValuesHolder.ofFloat("translationY", -55f, 0f, 50f)
        val arcHolderAlpha3 = PropertyValuesHolder.ofFloat("scaleX", 0.7f, 1f, 0.7f)
        val arcHolderAlpha4 = PropertyValuesHolder.ofFloat("scaleY", 0.5f, 1f, 0.7f)


        // After an 800 ms transparent delay, arc1 sweeps for 600 ms. X moves from -30 to 0 to 35
        // and Y from -55 to 0 to 50, while the scales swell to 1 and shrink back. The total is
        // 1400 ms.
        nobleLightArc1AnimatorSet.playSequentially(ObjectAnimator.ofFloat(nobleLightArc1, "alpha", 0f, 0f)
                .setDuration(800),
                ObjectAnimator.ofPropertyValuesHolder(nobleLightArc1, arcHolderAlpha1, arcHolderAlpha2, arcHolderAlpha3, arcHolderAlpha4)
                        .setDuration(600).apply {
                            addListener(object : Animator.AnimatorListener{
                                override fun onAnimationRepeat(animation: Animator) {
                                }

                                override fun onAnimationEnd(animation: Animator) {
                                    nobleLightArc1.alpha = 0f
                                }

                                override fun onAnimationCancel(animation: Animator) {
                                }

                                override fun onAnimationStart(animation: Animator) {
                                    // The arc is turned 180 degrees and made opaque at the moment
                                    // its sweep starts. On end, alpha is forced to 0 because none
                                    // of the sweep's holders animate alpha.
                                    nobleLightArc1.rotation = 180f
                                    nobleLightArc1.alpha = 1f
                                }

                            })
                        }
        )

        val nobleLightArc2AnimatorSet = AnimatorSet()

        val arcHolderStart1 = PropertyValuesHolder.ofFloat("translationX", 60f, 0f, -30f)
        val arcHolderStart2 = PropertyValuesHolder.ofFloat("translationY", 50f, 0f, -55f)
        val arcHolderStart3 = PropertyValuesHolder.ofFloat("scaleX", 0.7f, 1f, 0.7f)
        val arcHolderStart4 = PropertyValuesHolder.ofFloat("scaleY", 0.5f, 1f, 0.7f)


        // arc2 sweeps in the opposite direction: X moves from 60 to 0 to -30 and Y from 50 to 0 to
        // -55. It does so after a 500 ms delay and over 700 ms, for 1200 ms in total.
        nobleLightArc2AnimatorSet.playSequentially(ObjectAnimator.ofFloat(nobleLightArc2, "alpha", 0f, 0f)
                .setDuration(500),
                ObjectAnimator.ofPropertyValuesHolder(nobleLightArc2, arcHolderStart1, arcHolderStart2, arcHolderStart3, arcHolderStart4)
                        .setDuration(700).apply {
                            addListener(object : Animator.AnimatorListener{
                                override fun onAnimationRepeat(animation: Animator) {
                                }

                                override fun onAnimationEnd(animation: Animator) {
                                    nobleLightArc2.alpha = 0f
                                }

                                override fun onAnimationCancel(animation: Animator) {
                                }

                                override fun onAnimationStart(animation: Animator) {
                                    // Alpha jumps to 1 when the sweep starts and is set to 0 on
                                    // end. Unlike arc1, no rotation is applied.
                                    nobleLightArc2.alpha = 1f
                                }
                            })
                        }
        )


        // 星星动画
        val nobleLightStar1AnimatorSet = startStarAnimation(star1, 600)
        val nobleLightStar2AnimatorSet = startStarAnimation(star2, 700)
        val nobleLightStar3AnimatorSet = startStarAnimation(star3, 800)
        val nobleLightStar4AnimatorSet = startStarAnimation(star4, 900)
        val nobleLightStar5AnimatorSet = startStarAnimation(star5, 1000)
        val nobleLightStar6AnimatorSet = startStarAnimation(star6, 1100)
        val nobleLightStar7AnimatorSet = startStarAnimation(star7, 1200)

        // lightSet ends when its longest child ends, which is 2000 ms from the background and the
        // g1 to g3 sets.
        lightSet.playTogether(layoutBgAnimatorSet, nobleLightBg2AnimatorSet, nobleLightG1AnimatorSet, nobleLightG2AnimatorSet, nobleLightG3AnimatorSet, nobleLightG4AnimatorSet,
                nobleLightFrontAnimatorSet, nobleLightArc1AnimatorSet, nobleLightArc2AnimatorSet, nobleLightStar1AnimatorSet,nobleLightStar2AnimatorSet, nobleLightStar3AnimatorSet,
                nobleLightStar4AnimatorSet, nobleLightStar5AnimatorSet, nobleLightStar6AnimatorSet, nobleLightStar7AnimatorSet)

        // The flip is two 300 ms halves. The first turns the medal from 0 to 90 degrees, leaving
        // it edge-on. The second runs from 270 to 360 degrees, so the medal appears to keep
        // turning the same way.
        animatorSet.playSequentially(
                // 勋章翻转
                AnimatorSet().apply {
                    playSequentially(ObjectAnimator.ofFloat(updateNobleNew, "rotationY", 0f, 90f).apply {
                        duration = 300
                        addListener(object : Animator.AnimatorListener{
                            override fun onAnimationRepeat(animation: Animator) {
                            }

                            // The icon is swapped while the medal is edge-on, so the change is not
                            // seen. When the type did not change, the old icon stays.
                            override fun onAnimationEnd(animation: Animator) {
                                if (oldType != newType) {
                                    updateNobleNew.setImageResource(EntIdentityIconSet.getIconResId(newType, 134))
                                }
                            }

                            override fun onAnimationCancel(animation: Animator) {
                            }

                            override fun onAnimationStart(animation: Animator) {
                            }

                        })
                    }, ObjectAnimator.ofFloat(updateNobleNew, "rotationY", 270f, 360f).apply {
                        addListener(object : Animator.AnimatorListener{
                            override fun onAnimationRepeat(animation: Animator) {
                            }

                            override fun onAnimationEnd(animation: Animator) {
                                // The level badge is shown only for newType > 3, the same
                                // threshold the title uses for appending the level.
                                updateNobleNewLevel.visibility = if (newType > 3) {
                                    View.VISIBLE
                                } else {
                                    View.GONE
                                }
                                // 设置NobleLevel图片
                                val levelImage = EntIdentityIconSet.getNobleLevelLarge(newType, newLevel)
                                // A result of 0 means there is no level image, so the badge keeps
                                // its current image.
                                if (levelImage != 0) {
                                    updateNobleNewLevel.setImageResource(levelImage)
                                }

                                // The effects are revealed at the end of the flip. lightSet is the
                                // next step of animatorSet, so the effects become visible just as
                                // it starts.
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

                            override fun onAnimationCancel(animation: Animator) {
                            }

                            override fun onAnimationStart(animation: Animator) {
                            }

                        })
                        // The duration is set after the listener is added, so both halves of the
                        // flip last 300 ms, 600 ms in total.
                        duration = 300
                    })
                }, lightSet
        )


        // The tree is started directly inside initViews. Nothing keeps a reference to animatorSet,
        // so this method does not cancel it later.
        animatorSet.start()

    }

    /**
     * Builds one star's effect: a transparent delay of the given length, then a 500 ms pop. The
     * caller adds the returned set to lightSet, and the delay sets where the star falls in the
     * sequence.
     */
    private fun startStarAnimation(view: YYImageView, delay: Long): AnimatorSet {
        // The alpha animation from 0 to 0 only keeps the star transparent for the given delay. For
        // example, a delay of 600 ms means the pop starts at 600 ms.
        val front = ObjectAnimator.ofFloat(view, "alpha", 0f, 0f)
        front.duration = delay


        // Alpha and both scales rise from 0 to 1 and fall back to 0 over the 500 ms. Meanwhile the
        // star turns 40 degrees, so it ends invisible and at zero size.
        val starAnimation = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("alpha", 0f, 1f, 0f),
                PropertyValuesHolder.ofFloat("scaleX", 0f, 1f, 0f),
                PropertyValuesHolder.ofFloat("scaleY", 0f, 1f, 0f),
                PropertyValuesHolder.ofFloat("rotation", 0f, 40f)).setDuration(500)


        // The listener shows the star only while its pop runs, and sets it back to GONE at the
        // end.
        starAnimation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                view.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
                view.visibility = View.VISIBLE
            }
        })

        // The delay and the pop play in sequence, so the star's total length is delay + 500 ms.
        return AnimatorSet().apply {
            playSequentially(front, starAnimation)
        }
    }

    /**
     * Closes the window, passing false to closeWindow, then opens the noble entry. It returns true
     * to report the click as handled.
     */
    override fun onViewClick(view: View?) :Boolean {
        closeWindow(false)
        // The context is cast to Activity, so this path requires the window to have been created
        // with an Activity context. Any other context throws ClassCastException.
        StatusBarManager.instance.openNobleEntry(context as Activity)
        return true
    }

}
