package com.garsalio.patogh.common.utils.enum_;

import base.core.app.ui.model.contract.ApiError;

/**
 * Error kinds passed around as ApiError; no constant carries any data.
 */
public enum AppApiErrorEnum implements ApiError {
    OnUnknownError,
    OnOtherError,
    OnConnectionLost,
    OnBadRequest,
    OnUnauthorized,
    UpdateNoData,
    ForceUpdate,
    IsNoAcceptable,
    IsNotEmployee;

    AppApiErrorEnum() {
    }

}
