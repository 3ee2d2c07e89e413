package com.garsalio.patogh.domain.repository

import com.garsalio.patogh.common.base.mvvm.BaseRepository
import javax.inject.Inject

/** The user's requests; ProfileViewModel takes it and makes none yet. */
class UserRepository @Inject constructor() : BaseRepository()
