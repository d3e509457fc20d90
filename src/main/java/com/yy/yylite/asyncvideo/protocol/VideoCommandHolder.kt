/*
 * Wraps a nested object that exposes fixed command numbers as read-only Uint32 properties. Each
 * private field is created once, when the nested object is first used, and its property getter
 * returns that same instance on every read. Several numbers appear twice, under a plain name and
 * under a name ending in _2. The two fields hold equal numbers but are separate Uint32 instances,
 * so a change to one number must be made in both places.
 */
package com.yy.yylite.asyncvideo.protocol

import com.yy.base.yyprotocol.Uint32

object VideoCommandHolder {
    /**
     * Reached as VideoCommandHolder.ShortVideoCommandIds; the outer object declares nothing else.
     */
    object ShortVideoCommandIds {

        /**
         * This block runs from 1001 to 1009 and then goes to 1100, not 1010.
         */
        private val CMD_1001 = Uint32(1001)
        private val CMD_1002 = Uint32(1002)
        private val CMD_1003 = Uint32(1003)
        private val CMD_1004 = Uint32(1004)
        private val CMD_1005 = Uint32(1005)
        private val CMD_1006 = Uint32(1006)
        private val CMD_1007 = Uint32(1007)
        private val CMD_1008 = Uint32(1008)
        private val CMD_1009 = Uint32(1009)
        private val CMD_1100 = Uint32(1100)

        /**
         * Consecutive numbers 1011 to 1020, each repeated later under an _2 name.
         */
        private val CMD_1011 = Uint32(1011)
        private val CMD_1012 = Uint32(1012)
        private val CMD_1013 = Uint32(1013)
        private val CMD_1014 = Uint32(1014)
        private val CMD_1015 = Uint32(1015)
        private val CMD_1016 = Uint32(1016)
        private val CMD_1017 = Uint32(1017)
        private val CMD_1018 = Uint32(1018)
        private val CMD_1019 = Uint32(1019)
        private val CMD_1020 = Uint32(1020)

        /**
         * Numbers 1200, 1212 and 1213; none of them has an _2 twin.
         */
        private val CMD_1200 = Uint32(1200)
        private val CMD_1212 = Uint32(1212)
        private val CMD_1213 = Uint32(1213)

        /**
         * Same numbers as CMD_1001 and CMD_1002 above, built as new instances.
         */
        private val CMD_1001_2 = Uint32(1001)
        private val CMD_1002_2 = Uint32(1002)

        /**
         * Repeats 1011 to 1020 in the same order as the earlier block.
         */
        private val CMD_1011_2 = Uint32(1011)
        private val CMD_1012_2 = Uint32(1012)
        private val CMD_1013_2 = Uint32(1013)
        private val CMD_1014_2 = Uint32(1014)
        private val CMD_1015_2 = Uint32(1015)
        private val CMD_1016_2 = Uint32(1016)
        private val CMD_1017_2 = Uint32(1017)
        private val CMD_1018_2 = Uint32(1018)
        private val CMD_1019_2 = Uint32(1019)
        private val CMD_1020_2 = Uint32(1020)

        /**
         * Numbers 1021 to 1026; the first two are repeated below as CMD_1021_2 and CMD_1022_2.
         */
        private val CMD_1021 = Uint32(1021)
        private val CMD_1022 = Uint32(1022)
        private val CMD_1023 = Uint32(1023)
        private val CMD_1024 = Uint32(1024)
        private val CMD_1025 = Uint32(1025)
        private val CMD_1026 = Uint32(1026)

        private val CMD_1030 = Uint32(1030)
        private val CMD_1031 = Uint32(1031)

        /**
         * CMD_1100_2 repeats the 1100 that closes the first block; 1101 is new.
         */
        private val CMD_1100_2 = Uint32(1100)
        private val CMD_1101 = Uint32(1101)

        private val CMD_1214 = Uint32(1214)
        private val CMD_1215 = Uint32(1215)

        /**
         * Declared after CMD_1214 and CMD_1215, but carrying 1021 and 1022 from the block above.
         */
        private val CMD_1021_2 = Uint32(1021)
        private val CMD_1022_2 = Uint32(1022)

        private val CMD_1217 = Uint32(1217)
        private val CMD_1218 = Uint32(1218)

        /**
         * Each property has only a custom getter and no backing field of its own, so every read
         * goes to the private constant; its type is inferred as Uint32.
         */
        val cmd1001
            get() = CMD_1001

        val cmd1002
            get() = CMD_1002

        val cmd1003
            get() = CMD_1003

        val cmd1004
            get() = CMD_1004

        val cmd1005
            get() = CMD_1005

        val cmd1006
            get() = CMD_1006

        val cmd1007
            get() = CMD_1007

        val cmd1008
            get() = CMD_1008

        val cmd1009
            get() = CMD_1009

        val cmd1100
            get() = CMD_1100

        val cmd1011
            get() = CMD_1011

        val cmd1012
            get() = CMD_1012

        val cmd1013
            get() = CMD_1013

        val cmd1014
            get() = CMD_1014

        val cmd1015
            get() = CMD_1015

        val cmd1016
            get() = CMD_1016

        val cmd1017
            get() = CMD_1017

        val cmd1018
            get() = CMD_1018

        val cmd1019
            get() = CMD_1019

        val cmd1020
            get() = CMD_1020

        val cmd1200
            get() = CMD_1200

        val cmd1212
            get() = CMD_1212

        val cmd1213
            get() = CMD_1213

        /**
         * The _2 properties return the twin instances, not the ones behind the plain names.
         */
        val cmd1001_2
            get() = CMD_1001_2

        val cmd1002_2
            get() = CMD_1002_2

        val cmd1011_2
            get() = CMD_1011_2

        val cmd1012_2
            get() = CMD_1012_2

        val cmd1013_2
            get() = CMD_1013_2

        val cmd1014_2
            get() = CMD_1014_2

        val cmd1015_2
            get() = CMD_1015_2

        val cmd1016_2
            get() = CMD_1016_2

        val cmd1017_2
            get() = CMD_1017_2

        val cmd1018_2
            get() = CMD_1018_2

        val cmd1019_2
            get() = CMD_1019_2

        val cmd1020_2
            get() = CMD_1020_2

        val cmd1021
            get() = CMD_1021

        val cmd1022
            get() = CMD_1022

        val cmd1023
            get() = CMD_1023

        val cmd1024
            get() = CMD_1024

        val cmd1025
            get() = CMD_1025

        val cmd1026
            get() = CMD_1026

        val cmd1030
            get() = CMD_1030

        val cmd1031
            get() = CMD_1031

        val cmd1100_2
            get() = CMD_1100_2

        val cmd1101
            get() = CMD_1101

        val cmd1214
            get() = CMD_1214

        val cmd1215
            get() = CMD_1215

        /**
         * cmd1021_2 and cmd1022_2 sit between the 1215 and 1217 properties, matching the field
         * order above.
         */
        val cmd1021_2
            get() = CMD_1021_2

        val cmd1022_2
            get() = CMD_1022_2

        val cmd1217
            get() = CMD_1217

        val cmd1218
            get() = CMD_1218

    }
}
