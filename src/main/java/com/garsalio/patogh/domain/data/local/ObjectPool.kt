package com.garsalio.patogh.domain.data.local

import javax.inject.Inject
import javax.inject.Singleton

/** Objects shared between repositories; LoginRepository takes it and keeps none yet. */
@Singleton
class ObjectPool @Inject constructor()
