/*
 * Loads a province and city table from an XML asset into Province objects, each holding its list
 * of City entries, and looks up names by numeric id. getProvinces parses the asset once with a
 * pull parser and caches the result in provinceList. getProvince and getCity both go through it
 * and then scan linearly. instance() creates the shared object and also stores the application
 * context that the parser needs to open the asset.
 */
package com.yy.yylite.module.profile.provincecity

import android.content.Context
import android.util.Xml
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.MLog
import java.io.IOException
import java.io.InputStream
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class ProvinceCityUtil{
    /**
     * Acts as a cache: it is filled by the first getProvinces call and returned as is afterwards,
     * so the asset is parsed at most once per non-empty result.
     */
    private val provinceList: ArrayList<Province> = ArrayList()

    fun getProvinces():List<Province>{
        // An empty list means either no parse yet or a parse that produced nothing; in both cases
        // the asset is read again.
        if(!provinceList.isEmpty()){
            return provinceList
        }

        var province: Province? = null
        var cityList: ArrayList<City>? = null
        var city: City
        val parser= Xml.newPullParser()
        var input: InputStream? = null

        try{
            // mContext is only set inside instance(), so the first ProvinceCityUtil must come from
            // instance(), or this dereference throws.
            input = mContext!!.resources.assets.open(PROVINCES_CITY_XML_FILE)
            parser.setInput(input, "utf-8");
            var eventType = parser.eventType

            while(eventType != XmlPullParser.END_DOCUMENT){
                when(eventType){
                    XmlPullParser.START_TAG ->{
                        val tagName = parser.name
                        // Tag names are matched ignoring case. Each province start tag opens a
                        // fresh province and city list that later city tags append to.
                        if(tagName.equals(TAG_PROVINCE, true)){
                            province = Province()
                            province.id = parser.getAttributeValue(null, TAG_ID)
                            province.name = parser.getAttributeValue(null, TAG_NAME)
                            cityList = ArrayList<City>()
                        }else if(province != null && tagName.equals(TAG_CITY, true)){
                            city = City()
                            city.id = parser.getAttributeValue(null, TAG_ID)
                            city.name = parser.getAttributeValue(null, TAG_NAME)
                            cityList!!.add(city)
                        }
                    }
                    XmlPullParser.END_TAG -> {
                        val tagName = parser.name
                        // The province is stored only when its end tag is seen. Resetting province
                        // and cityList to null keeps the next province's cities separate.
                        if (tagName.equals(TAG_PROVINCE, true) && provinceList != null) {
                            province!!.cityList = cityList
                            provinceList.add(province)
                            province = null
                            cityList = null
                        }
                    }
                }
                eventType = parser.next()
            }
        }catch (e: XmlPullParserException){
            MLog.error("ProvinceCity", "ProvinceCityUtil xmlParse: ", e);
        }catch (ioEx: IOException){
            MLog.error("ProvinceCity", "ProvinceCityUtil io: ", ioEx);
        }finally {
            try {
                input?.close()
            } catch (closeEx: IOException) {
                MLog.error("ProvinceCity", "ProvinceCityUtil close: ", closeEx);
            }
        }

        return provinceList
    }

    /**
     * Ids are compared as strings: for example, 44 becomes "44" and is compared with each
     * province's id attribute, ignoring case. The result is "" when nothing matches.
     */
    fun getProvince(idOfProvince: Int) : String{
        val provinces = getProvinces()
        for(i in 0 until provinces.size){
            if(provinces[i].id.equals(idOfProvince.toString(), true)){
                return provinces[i].name
            }
        }
        return ""
    }

    /**
     * Finds the province first, then searches only its cities. An unknown province or city yields
     * "".
     */
    fun getCity(idOfProvince: Int, idOfCity: Int) : String{
        val provinces = getProvinces()
        for(i in 0 until provinces.size){
            if(provinces[i].id.equals(idOfProvince.toString(), true)){
                val cities = provinces[i].cityList
                for(j in 0 until cities!!.size){
                    if(cities[j].id.equals(idOfCity.toString(), true)){
                        return cities[j].name
                    }
                }
            }
        }
        return ""

    }

    companion object {

        private val PROVINCES_CITY_XML_FILE = "provinces_citys.xml"
        private val TAG_PROVINCE = "province"
        private val TAG_NAME = "name"
        private val TAG_ID = "id"
        private val TAG_CITY = "city"

        private var self: ProvinceCityUtil? = null

        private var mContext: Context? = null
        @JvmStatic
        fun instance(): ProvinceCityUtil {
            if (self == null) {
                self = ProvinceCityUtil()
                mContext = RuntimeContext.sApplicationContext
            }

            return self!!
        }
    }
}
