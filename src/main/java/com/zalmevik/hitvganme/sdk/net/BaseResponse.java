/*
 * Common parent for this package's response beans; adds only a serialization ID to BaseResult.
 */
package com.zalmevik.hitvganme.sdk.net;

import com.zalmevik.common.lib.base.bean.BaseResult;

public class BaseResponse extends BaseResult {

    private static final long serialVersionUID = -5343811959625455446L;

    public BaseResponse() {
        super();
    }

}
