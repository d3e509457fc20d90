/*
 * Splits two collections into left-only, shared and right-only parts returned as a Triple, and
 * pairs matching elements of two sets as a Tuple. diffLists compares elements with equals via
 * List.contains. diffSets and matchSets use a caller-supplied Matcher2 through the linear scans
 * containsMatch and findMatch. Null inputs are treated as empty.
 */
package com.yy.mobile.util.collection;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 集合差异化比较的函数工具
 */
public final class CollectionDiffUtils {

    /**
     * “集合一”和“集合二”差异化移除出左、中、右三个部分。<br/>
     * 其中左、中部分是基于“集合一”的角度取出。<br/>
     * 中、右部分是基于“集合二”的角度取出。<br/>
     * <p/>
     * 左边：“集合一”有、“集合二”没有 的 差异化的部分<br/>
     * 中间：“集合一”有、“集合二”也有 的 交叉部分<br/>
     * 右边：“集合二”有、“集合一”没有 的 差异化的部分<br/>
     */
    @SuppressWarnings("unchecked")
    public static <T> Triple<List<T>, List<T>, List<T>> diffLists(
            List<T> _lst1, List<T> _lst2) {
        // A null list becomes a new empty list, so all three result lists are new non-null lists,
        // and a null input simply yields empty parts.
        List<T> lst1 = _lst1 != null ? _lst1 : new ArrayList<T>();
        List<T> lst2 = _lst2 != null ? _lst2 : new ArrayList<T>();
        List<T> lstDiffIn1And2 = new ArrayList<>();
        List<T> lstIntersect = new ArrayList<>();
        List<T> lstDiffIn2And1 = new ArrayList<>();

        for (T m1 : lst1) {
            // contains uses equals and scans lst2, so this loop costs O(n*m). Duplicates in lst1
            // are kept one by one; for example, [a, a] against [a] gives an intersection of [a,
            // a].
            if (lst2.contains(m1)) {
                lstIntersect.add(m1);
            } else {
                lstDiffIn1And2.add(m1);
            }
        }

        for (T m2 : lst2) {
            // The second loop checks against lstIntersect, not lst1. Duplicates in lst2 that are
            // absent from lst1 all land on the right; for example, [] against [b, b] gives c = [b,
            // b].
            if (!lstIntersect.contains(m2)) {
                lstDiffIn2And1.add(m2);
            }
        }

        // Example: lst1 = [1, 2] and lst2 = [2, 3] give a = [1], b = [2] and c = [3].
        return new Triple<>(lstDiffIn1And2, lstIntersect, lstDiffIn2And1);
    }

    /**
     * 扩展的匹配器接口
     */
    public interface Matcher2<T> {
        /**
         * 判断两个对象是否匹配
         *
         * @return true: 匹配、false：不匹配
         */
        boolean matches(T o1, T o2);
    }

    /**
     * 扩展的diffSets实现
     *
     * @param _lstSet1 集合一的set对象
     * @param _lstSet2 集合二的set对象
     * @param matcher  扩展的匹配器，用户提供判断两个对象是否一致的方法
     */
    public static <T> Triple<Set<T>, Set<T>, Set<T>> diffSets(
            Set<T> _lstSet1, Set<T> _lstSet2,
            Matcher2<T> matcher) {

        Set<T> lstSet1 = _lstSet1 != null ? _lstSet1 : new HashSet<T>();
        Set<T> lstSet2 = _lstSet2 != null ? _lstSet2 : new HashSet<T>();
        Set<T> lstDiffIn1And2 = new HashSet<>();
        Set<T> lstIntersect = new HashSet<>();
        Set<T> lstDiffIn2And1 = new HashSet<>();

        for (T m : lstSet1) {
            // The intersection keeps set1's own element, not the set2 element it matched.
            // containsMatch calls matches(set2 element, m).
            if (containsMatch(lstSet2, m, matcher)) {
                lstIntersect.add(m);
            } else {
                lstDiffIn1And2.add(m);
            }
        }

        for (T m : lstSet2) {
            // Here the argument order is reversed: matches(element of lstIntersect, set2 element).
            // A set2 element goes to c when no kept set1 element matches it.
            if (!containsMatch(lstIntersect, m, matcher)) {
                lstDiffIn2And1.add(m);
            }
        }

        // The parts are HashSets, so elements that the matcher treats as matching but equals
        // distinguishes remain separate entries.
        return new Triple<>(lstDiffIn1And2, lstIntersect, lstDiffIn2And1);
    }

    /**
     * 匹配两个Set数据集合
     *
     * @return keys是在集合A中匹配到的值
     * values是在集合B中匹配到的值
     */
    public static <T> Tuple<Set<T>, Set<T>> matchSets(
            Set<T> _lstSet1, Set<T> _lstSet2,
            Matcher2<T> matcher) {

        Set<T> lstSet1_Matched = new HashSet<>();
        Set<T> lstSet2_Matched = new HashSet<>();

        // As in diffSets, a null set is read as empty, and the result then holds two empty sets.
        Set<T> lstSet1 = _lstSet1 != null ? _lstSet1 : new HashSet<T>();
        Set<T> lstSet2 = _lstSet2 != null ? _lstSet2 : new HashSet<T>();

        // For each set2 element, findMatch returns the first matching set1 element in iteration
        // order. If several set1 elements match, which one is recorded depends on that order.
        for (T s1 : lstSet2) {
            T s1Matched = findMatch(lstSet1, s1, matcher);
            // Null doubles as the no-match signal, so a null element in set1 is never reported as
            // matched.
            if (s1Matched != null) {
                lstSet1_Matched.add(s1Matched);
                lstSet2_Matched.add(s1);
            }
        }

        return new Tuple<>(lstSet1_Matched, lstSet2_Matched);
    }

    /**
     * @param set   目标集合
     * @param t     要查找的元素
     * @param match 匹配函数
     *
     * @return 满足match函数的t, 不存在则返回null
     */
    private static <T> T findMatch(Set<T> set, T t, Matcher2<T> match) {
        // Linear scan in which the first match in iteration order wins. It costs O(n) per lookup,
        // making diffSets and matchSets O(n*m) overall.
        for (T tt : set) {
            // 用匹配函数判断
            if (match.matches(tt, t)) {
                return tt;
            }
        }

        return null;
    }

    /**
     * @param set        目标集合
     * @param tar        查找的目标
     * @param equalCheck 回调方法，判断两个对象是否针对于某些特征匹配
     *
     * @return true 说明包含、false说明不包含
     */
    @SuppressWarnings("unchecked")
    private static <T> boolean containsMatch(Set<T> set, T tar, Matcher2<T> equalCheck) {
        // Same scan as findMatch, but it reports only whether some element matches.
        for (T t : set) {
            if (equalCheck.matches(t, tar)) {
                return true;
            }
        }

        return false;
    }
}
