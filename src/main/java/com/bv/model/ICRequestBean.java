/*
 * Carries one check's input: an IC number, a name, an introducer id and a placement id, each set
 * and read through its own setter and getter, with toString printing all four inside brackets.
 */
package com.bv.model;

public class ICRequestBean {
	
	private String idCard;
	private String name;
	private String introducerId;
	private String placementId;
	
	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIntroducerId() {
		return introducerId;
	}

	public void setIntroducerId(String introducerId) {
		this.introducerId = introducerId;
	}

	public String getPlacementId() {
		return placementId;
	}

	public void setPlacementId(String placementId) {
		this.placementId = placementId;
	}

	@Override
	public String toString() {
		// A field that was never set prints as the word null, because StringBuilder.append(String)
		// writes a null reference that way.
		return new StringBuilder("ICRequestBean [idCard=").append(idCard)
				.append(", name=").append(name)
				.append(", introducerId=").append(introducerId)
				.append(", placementId=").append(placementId)
				.append("]").toString();
	}
}
