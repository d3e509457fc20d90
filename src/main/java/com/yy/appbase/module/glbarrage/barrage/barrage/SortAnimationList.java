/*
 * Keeps barrage animations sorted by line index as they are added, while other animations are
 * appended at the tail. add walks backward from the tail and inserts a barrage right after the
 * last barrage whose line index is not greater, so barrages with equal indexes keep their order of
 * arrival.
 */
package com.yy.appbase.module.glbarrage.barrage.barrage;

import com.yy.appbase.module.glbarrage.animation.GLAnimation;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class SortAnimationList extends LinkedList<GLAnimation> implements List<GLAnimation> {

    public SortAnimationList() {
    }

    @Override
    public boolean add(GLAnimation object) {
        if (object instanceof AbsBarrageRect.BarrageAnimation) {
            AbsBarrageRect.BarrageAnimation animation = (AbsBarrageRect.BarrageAnimation) object;

            ListIterator<GLAnimation> itr = listIterator(size());
            while (itr.hasPrevious()) {
                GLAnimation ga = itr.previous();
                if (ga instanceof AbsBarrageRect.BarrageAnimation) {
                    AbsBarrageRect.BarrageAnimation ba = (AbsBarrageRect.BarrageAnimation) ga;
                    if (ba.mLineIndex <= animation.mLineIndex) {
                        // Steps forward past the matched element so that itr.add inserts after it,
                        // not before.
                        itr.next();
                        itr.add(object);
                        return true;
                    }
                }
            }
            // No barrage with a lower or equal index was found, so the iterator sits at the head
            // and the barrage goes first.
            itr.add(animation);
            return true;
        } else {
            return super.add(object);
        }
    }
}
