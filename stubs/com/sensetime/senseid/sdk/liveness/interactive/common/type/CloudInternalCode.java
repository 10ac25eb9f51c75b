// Stands in for the SenseTime liveness SDK's CloudInternalCode (vendor SDK, not served): the int-def
// marker of the cloud service's own result code in a CloudInfo.
package com.sensetime.senseid.sdk.liveness.interactive.common.type;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CloudInternalCode {
}
