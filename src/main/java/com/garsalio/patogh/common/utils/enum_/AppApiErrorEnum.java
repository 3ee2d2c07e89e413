package com.garsalio.patogh.common.utils.enum_;

/**
 * Error kinds carried by ApiError; no constant carries any data.
 */
public enum AppApiErrorEnum {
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
