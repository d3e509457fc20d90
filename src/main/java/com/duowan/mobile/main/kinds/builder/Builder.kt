package com.duowan.mobile.main.kinds.builder

class Builder : AbstractBuilder() {

    override fun start() {
        // The config is applied before getConfig().apply(), so that call sees the values set on this
        // builder.
        applyConfig()
        getConfig().apply()
    }

}
