// Stands in for DCloud's uni-app mini-program SDK IDCUniMPServer (not served): the SDK's mini-program service.
package io.dcloud.feature.sdk;

public interface IDCUniMPServer {
}
