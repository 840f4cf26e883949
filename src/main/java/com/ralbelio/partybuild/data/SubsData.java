/*
 * Wraps a single PartyGridInfo, which Jackson binds to the JSON key party_grid_info; the accessor
 * names use the same key.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class SubsData implements Serializable {
	@JsonProperty("party_grid_info")
	private PartyGridInfo party_grid_info;

	public void setParty_grid_info(PartyGridInfo party_grid_info) {
		this.party_grid_info = party_grid_info;
	}

	public PartyGridInfo getParty_grid_info() {
		return party_grid_info;
	}
}
