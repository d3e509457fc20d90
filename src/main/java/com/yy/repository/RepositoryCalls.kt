package com.yy.repository

import com.yy.appbase.model.AbsModel

/**
 * Call forms of the repository extensions that take the request or model as an argument.
 */
fun execute2(request: RepositoryRequest) {
    request.execute()
}

fun execute(request: RepositoryRequest) {
    request.execute()
}

fun cancelTag2(tag: Any) {
    cancelTag(tag)
}

fun requestModel(model: AbsModel, init: RepositoryRequest.() -> Unit) {
    model.requestModel(init)
}

suspend inline fun <T : AbsModel> suspendRequest(model: T, crossinline init: RepositoryRequest.() -> Unit): T {
    return model.suspendRequest(init)
}
