/*
 * Names a transfer scheme and the file items to move with it, both read from a JSON parameter
 * through RestApiParamConverterProvider.
 */
package com.weldero.mediamanager.restapi.params;

import com.eldanex.transfer.TransferSchemeFileItem;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Specifies the file items to transfer and the transfer scheme used to 
 * transfer the file items
 */
@XmlRootElement(name="transfer_details_param")
@XmlAccessorType( XmlAccessType.FIELD )
public class TransferDetailsParam  extends BaseParameter {
	
	/**
	 * required and nillable=false describe the element in the schema JAXB derives from this class;
	 * the field still starts null, so code using it should not assume a value.
	 */
	@XmlElement(name="transfer_scheme", required = true, nillable =false)
	private String transferScheme = null;
	
	/**
	 * Items arrive as repeated transfer_file_items elements; the field is null when none are
	 * present.
	 */
	@XmlElement(name="transfer_file_items", required = true, nillable =false)
	private List<TransferSchemeFileItem> transferFileItems = null;

	public String getTransferScheme() {
		return transferScheme;
	}

	public void setTransferScheme(String transferScheme) {
		this.transferScheme = transferScheme;
	}

	public List<TransferSchemeFileItem> getTransferFileItems() {
		return transferFileItems;
	}

	public void setTransferFileItems(
			List<TransferSchemeFileItem> transferFileItems) {
		this.transferFileItems = transferFileItems;
	}

	

}
