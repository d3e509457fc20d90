/*
 * Shows search results through the multitype library, which starts with an empty list and its own
 * type pool. Every BaseSearchResultModel is registered against the binders from
 * HomeContentViewHolderFactoryEx, and a linker picks one binder per item from its resultType.
 */
package com.yy.yylite.module.search.ui.adapter;

import androidx.annotation.NonNull;

import com.yy.yylite.module.multiline.HomeContentViewHolderFactoryEx;
import com.yy.yylite.module.multiline.IMultiLinePresenter;
import com.yy.yylite.module.search.model.BaseSearchResultModel;

import java.util.Collections;

import me.drakeet.multitype.Linker;
import me.drakeet.multitype.MultiTypeAdapter;
import me.drakeet.multitype.MultiTypePool;

public class SearchResultAdapter extends MultiTypeAdapter {
    private final IMultiLinePresenter mPresenter;

    public SearchResultAdapter(IMultiLinePresenter presenter) {
        super(Collections.emptyList(), new MultiTypePool());
        mPresenter = presenter;
        registerHolder();
    }

    private void registerHolder() {
        final HomeContentViewHolderFactoryEx holderFactoryEx = HomeContentViewHolderFactoryEx.getInstance(mPresenter);

        register(BaseSearchResultModel.class)
                .to(holderFactoryEx.getBinders())
                .withLinker(new Linker<BaseSearchResultModel>() {
                    @Override
                    public int index(int position, @NonNull BaseSearchResultModel data) {
                        // A resultType with no binder gives a negative position, so the binder
                        // registered for type -1 is used instead and every model still gets a row.
                        int binderPosition = holderFactoryEx.getPosition(data.resultType);
                        if (binderPosition < 0) {
                            //没有具体的数据类型，使用默认模式
                            binderPosition = holderFactoryEx.getPosition(-1);
                        }

                        return binderPosition;
                    }
                });
    }
}
