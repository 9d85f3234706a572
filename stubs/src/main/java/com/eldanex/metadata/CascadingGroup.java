/*
 * Stand-in for the media-management server's cascading group: a lookup whose levels (elements)
 * each narrow down the values of the next one, such as country, region, city. Not the server's
 * own code.
 */
package com.eldanex.metadata;

import com.eldanex.entity.TeamsIdentifier;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

public class CascadingGroup implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier id;
	private String name;
	private String description;
	private CascadingElement[] elements;

	public CascadingGroup() {
	}

	public TeamsIdentifier getId() {
		return id;
	}

	public void setId(TeamsIdentifier id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public CascadingElement[] getElements() {
		return elements;
	}

	public void setElements(CascadingElement[] elements) {
		this.elements = elements;
	}

	/** The elements by id, in the order of their levels. */
	public Map<CascadingTableElementId, CascadingElement> getElementMap() {
		Map<CascadingTableElementId, CascadingElement> map = new LinkedHashMap<CascadingTableElementId, CascadingElement>();
		if (elements != null) {
			CascadingElement[] ordered = elements.clone();
			Arrays.sort(ordered, Comparator.comparingInt(CascadingElement::getSeq));
			for (CascadingElement element : ordered) {
				map.put(element.getId(), element);
			}
		}
		return map;
	}
}
