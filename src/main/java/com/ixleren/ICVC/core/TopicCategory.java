/*
 * A fixed set of topic categories, each paired with the display label returned by getLabel.
 * values() returns them in the order they are declared here, starting with ATM.
 */
package com.ixleren.ICVC.core;

public enum TopicCategory {
    ATM ("Asynchronous Transfer Mode (ATM)"),
    BROADBAND ("Broadband"),
    DEBUG ("Debug"),
    IP ("IP"),
    MULTICAST ("IP Multicast"),
    ROUTING ("IP Routing"),
    MPLS ("Multiprotocol Label Switching (MPLS)"),
    NETWORK_MGMT ("Network Management"),
    QOS ("QoS"),
    VPN ("Security, Services, and VPN"),
    SYSTEM_MGMT ("System Management"),
    WAN ("WAN"),
    WIRELESS ("Wireless/Mobility");

    private String label;

    private TopicCategory(String label) {
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }
}
