package com.garsalio.patogh.common.base.mvvm

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.Response

abstract class BaseRepository {

    /**
     * Wraps the network call in a flow that emits its response,
     * running the call on the IO dispatcher
     */
    fun <T> callApi(networkCall: suspend () -> Response<T>): Flow<Response<T>> =
        flow {
            // Runs once per collection. flowOn moves only this upstream work to IO, and failures
            // reach the collector.
            emit(networkCall.invoke())
        }.flowOn(Dispatchers.IO)

}
