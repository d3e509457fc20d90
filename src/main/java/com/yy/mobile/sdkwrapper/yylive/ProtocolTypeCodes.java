/*
 * Table of named int message codes whose names simply repeat their values, so a name says nothing
 * beyond its number. The values fall into groups that begin at 256, 4096 and 8192, which are
 * 0x100, 0x1000 and 0x2000 in hex, with gaps inside each group.
 */
package com.yy.mobile.sdkwrapper.yylive;

public class ProtocolTypeCodes {
    /**
     * Each field is a compile-time constant, so javac copies its value into every class that uses
     * it. Changing a value here takes effect only after those classes are rebuilt.
     */
    public static final int MSG_256 = 256;
    public static final int MSG_257 = 257;
    public static final int MSG_258 = 258;
    public static final int MSG_259 = 259;
    public static final int MSG_260 = 260;
    public static final int MSG_261 = 261;
    public static final int MSG_262 = 262;
    public static final int MSG_263 = 263;
    public static final int MSG_264 = 264;
    public static final int MSG_265 = 265;
    /**
     * After 265 the run jumps to 272. In hex the two runs are 0x100 to 0x109 and 0x110 to 0x129.
     */
    public static final int MSG_272 = 272;
    public static final int MSG_273 = 273;
    public static final int MSG_274 = 274;
    public static final int MSG_275 = 275;
    public static final int MSG_276 = 276;
    public static final int MSG_277 = 277;
    public static final int MSG_278 = 278;
    public static final int MSG_279 = 279;
    public static final int MSG_280 = 280;
    public static final int MSG_281 = 281;
    public static final int MSG_282 = 282;
    public static final int MSG_283 = 283;
    public static final int MSG_284 = 284;
    public static final int MSG_285 = 285;
    public static final int MSG_286 = 286;
    public static final int MSG_287 = 287;
    public static final int MSG_288 = 288;
    public static final int MSG_289 = 289;
    public static final int MSG_290 = 290;
    public static final int MSG_291 = 291;
    public static final int MSG_292 = 292;
    public static final int MSG_293 = 293;
    public static final int MSG_294 = 294;
    public static final int MSG_295 = 295;
    public static final int MSG_296 = 296;
    public static final int MSG_297 = 297;
    /**
     * 305 is absent, so 306 follows 304 directly.
     */
    public static final int MSG_304 = 304;
    public static final int MSG_306 = 306;
    public static final int MSG_307 = 307;
    public static final int MSG_308 = 308;
    public static final int MSG_309 = 309;
    public static final int MSG_310 = 310;
    public static final int MSG_311 = 311;
    public static final int MSG_312 = 312;
    public static final int MSG_313 = 313;
    public static final int MSG_314 = 314;
    public static final int MSG_315 = 315;
    public static final int MSG_316 = 316;
    public static final int MSG_317 = 317;
    public static final int MSG_318 = 318;
    public static final int MSG_319 = 319;
    public static final int MSG_320 = 320;
    public static final int MSG_321 = 321;
    public static final int MSG_322 = 322;
    public static final int MSG_323 = 323;
    public static final int MSG_324 = 324;
    public static final int MSG_325 = 325;
    public static final int MSG_326 = 326;
    public static final int MSG_327 = 327;
    /**
     * After 327 the codes jump to 337; 328 to 336 are not defined.
     */
    public static final int MSG_337 = 337;
    public static final int MSG_338 = 338;
    public static final int MSG_339 = 339;
    public static final int MSG_340 = 340;
    public static final int MSG_341 = 341;
    public static final int MSG_342 = 342;
    /**
     * 384 stands apart from the 3xx codes above, and 385 and 386 are absent before 387.
     */
    public static final int MSG_384 = 384;
    public static final int MSG_387 = 387;
    public static final int MSG_388 = 388;
    public static final int MSG_389 = 389;
    public static final int MSG_390 = 390;
    public static final int MSG_391 = 391;
    public static final int MSG_392 = 392;
    public static final int MSG_393 = 393;
    public static final int MSG_400 = 400;
    public static final int MSG_401 = 401;
    /**
     * Two runs of ten codes each: 4096 to 4105 and 4112 to 4121, which are 0x1000 to 0x1009 and
     * 0x1010 to 0x1019; 4106 to 4111 are absent.
     */
    public static final int MSG_4096 = 4096;
    public static final int MSG_4097 = 4097;
    public static final int MSG_4098 = 4098;
    public static final int MSG_4099 = 4099;
    public static final int MSG_4100 = 4100;
    public static final int MSG_4101 = 4101;
    public static final int MSG_4102 = 4102;
    public static final int MSG_4103 = 4103;
    public static final int MSG_4104 = 4104;
    public static final int MSG_4105 = 4105;
    public static final int MSG_4112 = 4112;
    public static final int MSG_4113 = 4113;
    public static final int MSG_4114 = 4114;
    public static final int MSG_4115 = 4115;
    public static final int MSG_4116 = 4116;
    public static final int MSG_4117 = 4117;
    public static final int MSG_4118 = 4118;
    public static final int MSG_4119 = 4119;
    public static final int MSG_4120 = 4120;
    public static final int MSG_4121 = 4121;
    /**
     * 4608 is 0x1200, a single code between the 0x1000 and 0x2000 groups.
     */
    public static final int MSG_4608 = 4608;
    /**
     * The 0x2000 group is 8192 to 8197, then 8209 to 8217, then 8224 and 8225.
     */
    public static final int MSG_8192 = 8192;
    public static final int MSG_8193 = 8193;
    public static final int MSG_8194 = 8194;
    public static final int MSG_8195 = 8195;
    public static final int MSG_8196 = 8196;
    public static final int MSG_8197 = 8197;
    public static final int MSG_8209 = 8209;
    public static final int MSG_8210 = 8210;
    public static final int MSG_8211 = 8211;
    public static final int MSG_8212 = 8212;
    public static final int MSG_8213 = 8213;
    public static final int MSG_8214 = 8214;
    public static final int MSG_8215 = 8215;
    public static final int MSG_8216 = 8216;
    public static final int MSG_8217 = 8217;
    public static final int MSG_8224 = 8224;
    public static final int MSG_8225 = 8225;
}
