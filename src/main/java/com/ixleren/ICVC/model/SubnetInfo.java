/*
 * Serializable carrier for one subnet calculation. It holds the IP address and subnet mask as
 * InetAddress and the prefix length as int. Network, broadcast, first and last host and host count
 * are held as strings, along with the raw subnet and wildcard mask text. It computes nothing;
 * callers fill each field through setters.
 */
package com.ixleren.ICVC.model;

import java.io.Serializable;
import java.net.InetAddress;

public class SubnetInfo implements Serializable {

	private InetAddress ipAddress;
	/**
	 * No range check is done, and an unset value reads as 0.
	 */
	private int cidrNetMask;
	private InetAddress subnetMask;
	private String networkAddress;
	private String broadcastAddress;
	private String firstHost;
	private String lastHost;
	/**
	 * Held as text rather than a number, so getHostCount returns whatever string was stored.
	 */
	private String hostCount;
	private String subnetMaskInput;
	private String wildcardMaskInput;

	public String getNetworkAddress() {
		return networkAddress;
	}

	public void setCidrNetMask( int cidrNetMask ) {
		this.cidrNetMask = cidrNetMask;
	}

	public void setNetworkAddress( String networkAddress ) {
		this.networkAddress = networkAddress;
	}

	public void setIpAddress( InetAddress ipAddress ) {
		this.ipAddress = ipAddress;
	}

	public String getBroadcastAddress() {
		return broadcastAddress;
	}

	public void setBroadcastAddress( String broadcastAddress ) {
		this.broadcastAddress = broadcastAddress;
	}

	public void setSubnetMask( InetAddress subnetMask ) {
		this.subnetMask = subnetMask;
	}

	public String getFirstHost() {
		return firstHost;
	}

	public void setFirstHost( String firstHost ) {
		this.firstHost = firstHost;
	}

	public String getLastHost() {
		return lastHost;
	}

	public void setLastHost( String lastHost ) {
		this.lastHost = lastHost;
	}

	public String getHostCount() {
		return hostCount;
	}

	public void setHostCount( String hostCount ) {
		this.hostCount = hostCount;
	}

	public String getSubnetMaskInput() {
		return subnetMaskInput;
	}

	public void setSubnetMaskInput( String subnetMaskInput ) {
		this.subnetMaskInput = subnetMaskInput;
	}

	public String getWildcardMaskInput() {
		return wildcardMaskInput;
	}

	public void setWildcardMaskInput( String wildcardMaskInput ) {
		this.wildcardMaskInput = wildcardMaskInput;
	}

	public InetAddress getIpAddress() {
		return ipAddress;
	}

	public int getCidrNetMask() {
		return cidrNetMask;
	}

	public InetAddress getSubnetMask() {
		return subnetMask;
	}

	@Override
	public String toString() {
		// Lists only ipAddress, cidrNetMask and subnetMask, under the label PracticeQuestion.
		// InetAddress prints as a host name, a slash, then the address.
		return "PracticeQuestion{" + "ipAddress=" + ipAddress + ", cidrNetMask=" + cidrNetMask + ", subnetMask=" + subnetMask + '}';
	}
}
