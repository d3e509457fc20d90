/*
 * Holds the teenager-mode notice texts as mutable properties with Chinese defaults, so an instance
 * built with no arguments is complete and any single message can be replaced.
 */
package com.yy.yylite.module.teenagermode.viewmodel

class TeenagerTextConfig(
    var homePageInfo: String = "为呵护未成年人的健康成长，追看视频推出青少年模式，该模式下部分功能将无法正常使用。请监护人主动选择，并设置监护密码。",
    var openPageInfo1: String = "在青少年模式中，我们精选了一批优质视频内容呈现在首页，且无法进行充值、打赏、提现等操作，每日晚22点至次日早6点期间无法使用追看视频",
    var openPageInfo2: String = "开启青少年模式后，单日的使用时长不超过40分钟，单日使用时长超过默认时长后，需要输入密码才能继续使用",
    var openPageInfo3: String = "开启青少年模式，需先设置独立密码，如忘记密码可通过安全验证找回",
    var overTimeTips: String = "今日您已累计使用40分钟。根据青少年模式规则，今日无法继续使用，或由监护人输入密码后继续使用。请合理安排使用时间",
    var forbidTimeTips: String = "为了保障充足的休息时间，您在每日的22时至次日6时期间无法使用追看视频，或由监护人输入密码后继续使用"
)
