/*
 * Mutable contract for one video work: display fields held as strings, plus a numeric uid.
 */
package com.yy.lite.bizapiwrapper.appbase.profile.entity

interface IVideoWorks {

    var imageUrl: String
    var title: String
    var watchCount: String
    var duration: String
    var id: String
    var worksType: String
    var startTime: String
    var resUrl: String
    var uid: Long

}
