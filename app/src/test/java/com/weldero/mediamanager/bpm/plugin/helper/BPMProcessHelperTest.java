/*
 * Checks the helper singleton that turns a work item's form attachments into arguments, splits and
 * builds argument ids, builds disposition choices and reads step statuses and server dates.
 * workItemWithForms nests a set of attachments in a ProcessClass container inside a WorkItem, the
 * shape setFormDefnition searches, and named puts each form's text in a Content property.
 * setFormDefnition reads only attachments whose Name is in the given list and adds one argument
 * per known control to the notification. Argument ids carry a two-letter type prefix and a dash
 * before the raw id.
 */
package com.weldero.mediamanager.bpm.plugin.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.eldanex.bpm.ProcessFormArgument;
import com.eldanex.bpm.ProcessNotification;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.bpm.ProcessStepStatus;
import com.weldero.mediamanager.bpm.plugin.eps.BPMContainer;
import com.weldero.mediamanager.bpm.plugin.eps.BPMObject;
import com.weldero.mediamanager.bpm.plugin.eps.IBPMContainer;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;

import org.junit.Test;

/** The rules by which the plug-in turns a BPM work item's form into the arguments a user answers. */
public class BPMProcessHelperTest {

	/**
	 * getInstance is called once per test object, so every test here works on the same helper
	 * instance.
	 */
	private final BPMProcessHelper helper = BPMProcessHelper.getInstance();

	private static BPMContainer named(String name, String type, Object value) {
		BPMContainer container = new BPMContainer(name, name + "s", false);
		container.add(new BPMObject("Name", null, "String", false, name));
		// Skipping a null value lets an attachment have a Name but no Content property.
		if (value != null) {
			container.add(new BPMObject("Content", null, type, false, value));
		}
		return container;
	}

	private static BPMContainer workItemWithForms(BPMContainer... attachments) {
		BPMContainer processClass = new BPMContainer("ProcessClass", "ProcessClasses", false);
		processClass.add(new BPMObject("ClassAttachment", "ClassAttachments", "Set", false,
				new HashSet<IBPMContainer>(Arrays.asList(attachments))));
		BPMContainer workItem = new BPMContainer("WorkItem", "WorkItems", false);
		workItem.add(new BPMObject("ProcessClass", null, "BPMContainer", false, processClass));
		return workItem;
	}

	@Test
	public void formDefinitionOfTheReferencedAttachmentBecomesFormArguments() {
		String form = "<form><table type=\"form\" id=\"approval\">"
				+ "<control type=\"PWTextBox\" id=\"Order.Comment\" label=\"Comment\" ValueID=\"Order.Comment\""
				+ " Textmode=\"MultiLine\" ReadOnly=\"TRUE\" Required=\"false\"/>"
				+ "<control type=\"PWLabel\" id=\"Order.Note\" Text=\"Please check\" ValueID=\"Order.Note\"/>"
				+ "<control type=\"Signature\" id=\"Order.Sign\"/>"
				+ "<control type=\"PWTextBox\" id=\"Order.Secret\" Textmode=\"Password\" ValueID=\"Order.Secret\"/>"
				+ "</table></form>";
		// Only ApprovalForm is referenced; if the other attachment were read, its label would make
		// a fourth argument.
		BPMContainer workItem = workItemWithForms(named("ApprovalForm", "String", form),
				named("OtherForm", "String", "<form><table type=\"form\"><control type=\"PWLabel\" id=\"x\"/></table></form>"));
		ProcessNotification notification = new ProcessNotification();

		helper.setFormDefnition(workItem, notification, Arrays.asList("ApprovalForm"), null, new ProcessStepId("wi-1"));

		List<ProcessFormArgument> arguments = notification.getFormArguments();
		// Four controls give three arguments: the Signature control is left out, and the rest keep
		// their order in the form.
		assertEquals(3, arguments.size());
		ProcessFormArgument comment = arguments.get(0);
		// Each control's id gets the PD- prefix, while its ValueID becomes the field's id.
		assertEquals("PD-Order.Comment", comment.getId());
		// A PWTextBox with Textmode MultiLine maps to TEXTAREA and with Password to PASSWORD; a
		// PWLabel maps to LABEL and takes its Text as the value.
		assertEquals("TEXTAREA", comment.getField().getEditType());
		assertEquals("Order.Comment", comment.getField().getId().getTeamsId());
		// ReadOnly given as upper-case TRUE still makes the field non-editable, and Required false
		// makes it optional.
		assertFalse(comment.getField().isEditable());
		assertFalse(comment.getField().isRequired());
		ProcessFormArgument note = arguments.get(1);
		assertEquals("PD-Order.Note", note.getId());
		assertEquals("LABEL", note.getField().getEditType());
		assertEquals("Please check", note.getValue());
		ProcessFormArgument secret = arguments.get(2);
		assertEquals("PASSWORD", secret.getField().getEditType());
		assertTrue("a missing ReadOnly/Required counts as true", secret.getField().isRequired());
		assertFalse(secret.getField().isEditable());
	}

	@Test
	public void noReferencedAttachmentLeavesAnEmptyArgumentList() {
		BPMContainer workItem = workItemWithForms(named("OtherForm", "String", "<form/>"));
		ProcessNotification notification = new ProcessNotification();

		helper.setFormDefnition(workItem, notification, Arrays.asList("ApprovalForm"), null, new ProcessStepId("wi-2"));

		// A referenced name with no matching attachment leaves an empty list, not null and not an
		// error.
		assertTrue(notification.getFormArguments().isEmpty());
	}

	@Test
	public void argumentIdsSplitAtTheFirstDashAndNameTheirType() {
		// Only the first dash separates, so DI-DISPOSITION-1 gives type DISPOSITION and raw id
		// DISPOSITION-1, and serialising joins the two back unchanged.
		ProcessArgumentId id = helper.getArgumentId("DI-DISPOSITION-1");
		assertEquals(ProcessArgumentType.DISPOSITION, id.getType());
		assertEquals("DISPOSITION-1", id.getRawId());
		assertEquals("DI-DISPOSITION-1", helper.getSerializedArgumentId(id));
		// Auto-accept and accept arguments use the step id as their raw id, behind the AA and AC
		// prefixes.
		assertEquals("AA-wi-3", helper.createAutoAcceptArugment(new ProcessStepId("wi-3")).getId());
		assertEquals("AC-wi-3", helper.createAcceptArugment(new ProcessStepId("wi-3")).getId());
		// An unknown prefix still parses, but the type is null rather than an exception being
		// thrown.
		assertNull(helper.getArgumentId("XX-Order.Title").getType());
	}

	@Test
	public void dispositionValuesAreChosenByTheirPosition() {
		// The set holds two fields, each with a Name and a Values vector;
		// createDispositionArgument picks the field whose Name equals its first argument.
		BPMContainer disposition = new BPMContainer("Field", "Fields", false);
		disposition.add(new BPMObject("Name", null, "String", false, "DISPOSITION1"));
		disposition.add(new BPMObject("Value", "Values", "Vector", false, new Vector<String>(Arrays.asList("Approve", "Reject"))));
		BPMContainer other = new BPMContainer("Field", "Fields", false);
		other.add(new BPMObject("Name", null, "String", false, "DISPOSITION2"));
		other.add(new BPMObject("Value", "Values", "Vector", false, new Vector<String>(Arrays.asList("Hold"))));
		Set<IBPMContainer> fields = new HashSet<IBPMContainer>(Arrays.asList(disposition, other));
		BPMContainer object = new BPMContainer("_dispositionRef", "_dispositionRefs", false);
		object.add(new BPMObject("Field", "Fields", "Set", false, fields));

		ProcessFormArgument argument = helper.createDispositionArgument("DISPOSITION1", object);

		assertEquals("DI-DISPOSITION1", argument.getId());
		assertEquals("INTEGER", argument.getDataType());
		// Each choice's field value is its index in Values, so Approve is 0 and Reject is 1, which
		// fits the INTEGER data type.
		assertEquals(2, argument.getDomainValues().size());
		assertEquals("Reject", argument.getDomainValues().get(1).getDisplayValue());
		assertEquals(1, argument.getDomainValues().get(1).getFieldValue());
		// A name that matches no field gives null.
		assertNull(helper.createDispositionArgument("DISPOSITION3", object));
	}

	@Test
	public void stepStatusCodesAndServerDatesAreRead() {
		// Codes 16 and 2 both read as ACTIVE and 6 as COMPLETED; 4 maps to no status and gives
		// null.
		assertEquals(ProcessStepStatus.ACTIVE, helper.getStatus(16));
		assertEquals(ProcessStepStatus.ACTIVE, helper.getStatus(2));
		assertEquals(ProcessStepStatus.COMPLETED, helper.getStatus(6));
		assertNull(helper.getStatus(4));

		BPMContainer step = new BPMContainer("WorkItem", "WorkItems", false);
		step.add(new BPMObject("Due", null, "String", false, "20100630135920"));
		step.add(new BPMObject("Bad", null, "String", false, "30.06.2010"));
		// The fourteen-digit string is read as GMT: its hour digits, 13, come back as the hour of
		// day in a GMT calendar.
		Calendar due = helper.getValueCalendar(step, "Due");
		Calendar gmt = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		gmt.setTimeInMillis(due.getTimeInMillis());
		assertEquals(13, gmt.get(Calendar.HOUR_OF_DAY));
		assertEquals(Calendar.JUNE, gmt.get(Calendar.MONTH));
		// Text in another layout raises no exception; getValueCalendar returns null instead.
		assertNull(helper.getValueCalendar(step, "Bad"));
	}
}
