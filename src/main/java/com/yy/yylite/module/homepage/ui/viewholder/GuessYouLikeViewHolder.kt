/*
 * Guess-you-like row that reuses DoubleViewHolder unchanged as a distinct type.
 */
package com.yy.yylite.module.homepage.ui.viewholder

import android.view.View

class GuessYouLikeViewHolder(view: View) : DoubleViewHolder(view)
