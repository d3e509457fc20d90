/*
 * Fills the base holder mapping with search result binders. init calls register once per binder,
 * pairing an integer key with a newly built binder. Every binder is built with the same presenter.
 * How the keys are stored and later used is left to BaseViewHolderMapping.
 */
package com.yy.yylite.module.multiline.factory;

import com.yy.yylite.module.multiline.BaseViewHolderMapping;
import com.yy.yylite.module.multiline.IMultiLinePresenter;

/**
 * 视图ViewHolder映射子类
 *
 */
public class ViewBinderMappingEx extends BaseViewHolderMapping {

    public ViewBinderMappingEx(IMultiLinePresenter currentPresenter) {
        super(currentPresenter);
    }


    @Override
    protected void init(IMultiLinePresenter currentPresenter) {
        register(125, new GameTagViewHolderBinder(currentPresenter));
        register(-10020, new NoMoreViewHolderBinder(currentPresenter));
        register(115, new TopicViewHolderBinder(currentPresenter));
        register(-10000, new SeparatorViewHolderBinder(currentPresenter));
        register(-2, new ChannelListViewHolderBinder(currentPresenter));
        register(-10010, new EmptyViewHolderBinder(currentPresenter));
        register(10001, new AnchorSlipViewHolderBinder(currentPresenter));
        register(124, new AnchorTagViewHolderBinder(currentPresenter));
        register(2, new ChannelViewHolderBinder(currentPresenter));
        register(-10030, new CorrectViewHolderBinder(currentPresenter));
        register(117, new VideoViewHolderBinder(currentPresenter));
        register(-10086, new TitleViewHolderBinder(currentPresenter));
        register(11, new LivingViewHolderBinder(currentPresenter));
        register(1, new AnchorViewHolderBinder(currentPresenter));
        register(-10030, new KeyCorrectViewHolderBinder(currentPresenter));
        register(126, new YYIdViewHolderBinder(currentPresenter));
        register(118, new CollectionViewHolderBinder(currentPresenter));
    }
}
