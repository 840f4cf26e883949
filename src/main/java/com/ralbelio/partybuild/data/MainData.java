/*
 * Wraps the single PartyGrid read from the JSON key party_grid; the getter returns null when that
 * key was absent.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class MainData  implements Serializable{
	@JsonProperty("party_grid")
	private PartyGrid party_grid;

	public PartyGrid getParty_grid() {
		return party_grid;
	}

	public void setParty_grid(PartyGrid party_grid) {
		this.party_grid = party_grid;
	}

}
