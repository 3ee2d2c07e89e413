/*
 * Tells Hilt how to build the app-wide objects: one Retrofit at the base_url resource with Gson
 * conversion, the three API services made from it, the repositories that wrap them with the cache
 * and version name, and one Fetch. Everything except Retrofit and Fetch is unscoped, so each
 * injection gets a new instance.
 */
package com.garsalio.patogh.common.hilt

import android.content.Context
import com.garsalio.patogh.R
import com.garsalio.patogh.common.utils.AppUtils
import com.garsalio.patogh.domain.data.local.AppCache
import com.garsalio.patogh.domain.data.local.ObjectPool
import com.garsalio.patogh.domain.data.remote.ApiService
import com.garsalio.patogh.domain.data.remote.FireBaseService
import com.garsalio.patogh.domain.data.remote.HomeService
import com.garsalio.patogh.domain.repository.FireBaseRepository
import com.garsalio.patogh.domain.repository.HomeRepository
import com.garsalio.patogh.domain.repository.LoginRepository
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchConfiguration
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * What Hilt builds for the presentation screens: the web API at the base_url resource (the same
 * server as CallWeb's), its services and the repositories.
 */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /**
     * Named, so this String is told apart from any other String binding.
     */
    @Provides
    @Named("versionName")
    fun versionName(@ApplicationContext context: Context): String = AppUtils.getVersionName(context)

    /**
     * Singleton, so every service shares one Retrofit; Retrofit rejects a base_url whose path does
     * not end in a slash.
     */
    @Provides
    @Singleton
    fun retrofit(@ApplicationContext context: Context): Retrofit = Retrofit.Builder()
        .baseUrl(context.getString(R.string.base_url))
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    /**
     * Each injection calls create again, giving a new service proxy over the shared Retrofit.
     */
    @Provides
    fun apiService(retrofit: Retrofit): ApiService = retrofit.create(ApiService::class.java)

    @Provides
    fun homeService(retrofit: Retrofit): HomeService = retrofit.create(HomeService::class.java)

    @Provides
    fun fireBaseService(retrofit: Retrofit): FireBaseService = retrofit.create(FireBaseService::class.java)

    /**
     * A new repository is made for each injection, so state kept inside one is not seen by
     * another.
     */
    @Provides
    fun loginRepository(
        service: ApiService,
        appCache: AppCache,
        objectPool: ObjectPool,
        @Named("versionName") versionName: String
    ) = LoginRepository(service, appCache, objectPool, versionName)

    @Provides
    fun homeRepository(service: HomeService, appCache: AppCache) = HomeRepository(service, appCache)

    @Provides
    fun fireBaseRepository(
        service: FireBaseService,
        appCache: AppCache,
        @Named("versionName") versionName: String
    ) = FireBaseRepository(service, appCache, versionName)

    /** The download manager of the download dialogs. */
    @Provides
    @Singleton
    fun fetch(@ApplicationContext context: Context): Fetch =
        Fetch.Impl.getInstance(FetchConfiguration.Builder(context).build())
}
