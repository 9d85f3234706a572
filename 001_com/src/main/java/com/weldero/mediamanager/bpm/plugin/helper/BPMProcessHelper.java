package com.weldero.mediamanager.bpm.plugin.helper;

import com.eldanex.bpm.ProcessFormArgument;
import com.eldanex.bpm.ProcessNotification;
import com.eldanex.bpm.ProcessStepId;
import com.eldanex.bpm.ProcessStepStatus;
import com.eldanex.bpm.ProcessUser;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.metadata.DomainValue;
import com.eldanex.metadata.MetadataField;
import com.weldero.mediamanager.bpm.plugin.eps.IBPMContainer;
import com.weldero.mediamanager.bpm.plugin.server.ProcessWebServiceClient;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Process helper class.
 * 
 *
 */
public class BPMProcessHelper {
	final private static String DISPOSTION = "DISPOSITION";
	
	private static final BPMProcessHelper _instance = new BPMProcessHelper();
	private static final Log log = LogFactory.getLog(BPMProcessHelper.class);
	
	public static BPMProcessHelper getInstance() {
		return _instance;
	}
	
	/**
	 * Get the value from the BPM container for the property name. 
	 * 
	 * @param bpmContainer The bpm container to get the object.
	 * @param propertyName The property name that has the value.
	 * @return The value.
	 */
	public Object getValue(IBPMContainer bpmContainer, String propertyName) {
	   // get() is used without a null check, so the property must exist in the container.
	   return bpmContainer.get(propertyName).getValue();
	}
	
	/**
	 * Get the value from the BPM container for the property name. 
	 * 
	 * @param bpmContainer The bpm container to get the object.
	 * @param propertyName The property name that has the value.
	 * @return The value.
	 */
	public String getValueString(IBPMContainer bpmContainer, String propertyName) {
	   return bpmContainer.get(propertyName).getValueString();
	}
	
	/**
	 * Get the value from the BPM container for the property name. 
	 * 
	 * @param bpmContainer The bpm container to get the object.
	 * @param propertyName The property name that has the value.
	 * @return The value.
	 */
	public Integer getValueInt(IBPMContainer bpmContainer, String propertyName) {
	   return bpmContainer.get(propertyName).getValueInt();
	}
	
	/**
	 * Get the value from the BPM container for the property name. 
	 * 
	 * @param bpmContainer The bpm container to get the object.
	 * @param propertyName The property name that has the value.
	 * @return The value.
	 */
	public Calendar getValueCalendar(IBPMContainer bpmContainer, String propertyName) {
		
		// The value must be a String, or the cast throws ClassCastException. A null value returns
		// null.
		String dateString = (String)bpmContainer.get(propertyName).getValue();
		Calendar cal = null;
		
		if (dateString != null) {
			// format:  20100630135920
			String dateFormat = "yyyyMMddHHmmss";  // get this from Configuration settings?
			SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.US);
			sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
			
			try {
				Date d = sdf.parse(dateString);
				// The Calendar uses the default time zone but holds the same instant as the parsed
				// GMT time.
				cal = Calendar.getInstance();
				cal.setTime(d);
			}
			catch (ParseException e)
			{
				// Unparseable text is logged and null is returned.
				log.error("Could not parse date [" + dateString + "]", e);
			}
		}
		
		return cal;
}
	
	/**
	 * Codes 1, 2, 3 and 16 map to ACTIVE and 6 maps to COMPLETED. Any other code returns null.
	 */
	protected ProcessStepStatus getStatus(int statusIntValue) {
		ProcessStepStatus processStepStatus = null;
		// InProgress(1)
		// InError(2)
		// Refresh(3)
		// Pending(16)
        if (1 == statusIntValue || 2 == statusIntValue || 3 == statusIntValue || 16 == statusIntValue)
        {
            processStepStatus = ProcessStepStatus.ACTIVE;
        }
        //Completed(6)
        else if (statusIntValue == 6)
        {
            processStepStatus = ProcessStepStatus.COMPLETED;
        }
		return processStepStatus;
	}
	
	/**
	 * Create an intermedate step used for monitoring.  Automatically 
	 * accept the task.
	 * 
	 * @param notificationId The id of the process notification.
	 * @return The holder for the argument.
	 */
	public ProcessFormArgument createAutoAcceptArugment(ProcessStepId notificationId) {
		
		ProcessFormArgument processFormArgument = new ProcessFormArgument();

		ProcessArgumentId acceptId = new ProcessArgumentId(
				notificationId.getId(), ProcessArgumentType.AUTO_ACCEPT);
		String seralized = getSerializedArgumentId(acceptId);
		processFormArgument.setId(seralized);
		processFormArgument.setDataType("CHAR");

		// Offers two choices, "Accept" and "WAIT", each stored and displayed as the same text.
		processFormArgument.setDomainValues(new ArrayList<DomainValue>());
		processFormArgument.getDomainValues()
				.add(new DomainValue("Accept", "Accept"));
		processFormArgument.getDomainValues()
				.add(new DomainValue("WAIT", "WAIT"));

		MetadataField metadataField = new MetadataField();
		// The field id is the same serialized string as the argument id.
		metadataField.setId(new TeamsIdentifier(seralized));
		metadataField.setEditType("COMBO");
		metadataField.setEditable(true);
		metadataField.setEnabled(true);
		processFormArgument.setField(metadataField);

		return processFormArgument;
	}
	
	/**
	 * Builds a read-only, displayable argument with no domain values. The user only confirms it.
	 */
	public ProcessFormArgument createAcceptArugment(ProcessStepId notificationId) {
		
		ProcessFormArgument processFormArgument = new ProcessFormArgument();

		ProcessArgumentId acceptId = new ProcessArgumentId(notificationId.getId(),ProcessArgumentType.ACCEPT);
		String seralized = getSerializedArgumentId(acceptId);
		processFormArgument.setId(seralized);
		processFormArgument.setDataType("CHAR");

		MetadataField metadataField = new MetadataField();
		metadataField.setId(new TeamsIdentifier(seralized));
	
		metadataField.setEditType("SIMPLE");
		metadataField.setEditable(false);
		metadataField.setEnabled(true);
		metadataField.setDisplayable(true);
		metadataField.setName("Select Ok to Accept Task");
		processFormArgument.setField(metadataField);

		return processFormArgument;
	}
	
	/**
	 * Create the disposition argument.
	 *  
	 * @param dispositionRef disposition name (e.g. "DISPOSITION1 "or "DISPOSITION2";
	 * @param bpmContainer The bpm object container to get variable names.
	 * @return A disposition argument
	 */
	public ProcessFormArgument createDispositionArgument(String dispositionRef, IBPMContainer bpmContainer) {
		ProcessFormArgument dispositionArgument = null;
		if (bpmContainer != null) {
			// "Fields" must hold a Set of IBPMContainer, or the cast fails.
			Set<IBPMContainer> fieldSet = (Set<IBPMContainer>)getValue(bpmContainer, "Fields");
			if (fieldSet != null) {
				for (IBPMContainer fieldContainer : fieldSet) {
					if (fieldContainer!=null) {
						//find a field who's name equals dispositionRef (e.g. "DISPOSTION1 "or "DISPOSITION2")
						String disposition =  getValueString(fieldContainer, "Name");
					
						// Name must be non-null. If several fields share the name, each match
						// overwrites the last, so the final one in iteration order wins.
						if (disposition.equals(dispositionRef)) {
							dispositionArgument = new ProcessFormArgument();
							
							//create argument id
							ProcessArgumentId id = new ProcessArgumentId(disposition,ProcessArgumentType.DISPOSITION);
							String serailizedId = getSerializedArgumentId(id);
							dispositionArgument.setId(serailizedId);
							
							//get the disposition values
							List<DomainValue> values = new ArrayList<DomainValue>();
							dispositionArgument.setDomainValues(values);
							Vector<String> fieldValues = (Vector<String>)(getValue(fieldContainer, "Values"));					
							int i=0;
							for (String field: fieldValues) {
								 DomainValue domainValue = new DomainValue();
								 domainValue.setDisplayValue(field);
								 // The stored value is the list position, so values [Approve,
								 // Reject] become 0 and 1. This is why the data type is INTEGER.
								 domainValue.setFieldValue(i);
								 values.add(domainValue);
								 i++;
							}
							
							//set data type
							dispositionArgument.setDataType("INTEGER");
							
							//set metadata field
							MetadataField field = new MetadataField();		
							field.setId(new TeamsIdentifier(id.toString()));		
							field.setRequired(true);
							field.setEditable(true);
							field.setEnabled(true);
							field.setDomained(true);
							field.setDisplayable(true);
							field.setDataType("INTEGER");
							field.setEditType(DISPOSTION);
							field.setName(disposition);

							dispositionArgument.setField(field);		
						}
					}
				}
			}
		}
		return dispositionArgument;
	}
	
	/**
	 * Each class attachment named in attachemntRefList is parsed in turn. Each result replaces the
	 * previous form arguments, so only the last match is kept.
	 */
	public void setFormDefnition(IBPMContainer bpmContainer, ProcessNotification notificationObj, List<String> attachemntRefList, ProcessWebServiceClient baseBPMServer, ProcessStepId notificationId)
	{
		IBPMContainer processClassRefs = (IBPMContainer) getValue(bpmContainer,"ProcessClass");

		if (processClassRefs != null) {
			Set<IBPMContainer> classAttachemnts = (Set<IBPMContainer>) getValue(
					processClassRefs, "ClassAttachments");
			if (classAttachemnts != null) {
				for (IBPMContainer attachment : classAttachemnts) {
					if (attachment != null) {
						String attName = getValueString(attachment, "Name");
						if (attachemntRefList.contains(attName)) {
							String formDef = getValueString(attachment,"Content");
							List<ProcessFormArgument> formArg = getFormAruguments(formDef, bpmContainer, baseBPMServer, notificationId);
							notificationObj.setFormArguments(formArg);
						}
					}
				}
			}
		}
		// Guarantees a non-null list when nothing matched or the last parse returned null.
		if (notificationObj.getFormArguments() == null) {
			notificationObj.setFormArguments(new ArrayList<ProcessFormArgument>());
		}
	}

	/**
	 * Get all atachement reference list for the process definition.
	 * @param bpmContainer The system root process container.
	 * @return The list of attachement References.
	 */
	public List<String> getAttachementReferences(IBPMContainer bpmContainer) {
		
		// Null or empty names are skipped; duplicates are kept. A missing set gives an empty list.
		Set<IBPMContainer> attachmentRefs =
			(Set<IBPMContainer>) getValue(bpmContainer,"ClassAttachmentReferences");
		
		List<String> attachmentNameList = new ArrayList<String>();
        if (attachmentRefs != null) {
			for (IBPMContainer attRefContainer : attachmentRefs) {
				if (attRefContainer != null) {
					String attName = getValueString(attRefContainer, "Name");
					if(attName != null && !"".equals(attName)) {
						attachmentNameList.add(attName);
					}
				}
			}
		}
        return attachmentNameList;
	}

	public void setProcessStepId(IBPMContainer bpmContainer,
			ProcessNotification notificationObj) {
		String stepId = getValueString(bpmContainer, "Id");
		notificationObj.setId(new ProcessStepId(stepId));
		// getValueInt returns an Integer that is unboxed here, so a null Status throws
		// NullPointerException.
		int value = getValueInt(bpmContainer, "Status");
		notificationObj.setStatus(getStatus(value));
	}
		
	/**
	 * Take the form defition and all the properties of the ProcessClass.
	 * @param formDef The form defition.
	 * @param workItemContainer The work item container.
	 * @param baseBPMServer The BPM server client.
	 * @param notificationId The id of the process notification.
	 * @return The Form Parameters.
	 */
	private List<ProcessFormArgument> getFormAruguments(
			String formDef, IBPMContainer workItemContainer, ProcessWebServiceClient baseBPMServer,
			ProcessStepId notificationId) {
		SAXParserFactory factory;
		try
		{
			// The form definition is encoded as UTF-8 bytes for the parser. A null formDef throws
			// NullPointerException, which none of the catches below handle.
			InputStream is = new ByteArrayInputStream(formDef.toString().getBytes("UTF8"));
			factory = SAXParserFactory.newInstance();
			// External entities are turned off and secure processing is turned on. A form
			// definition therefore cannot pull in outside resources, and entity expansion is
			// limited.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true);
			SAXParser saxParser=factory.newSAXParser();
			FormHandler handler= new FormHandler(workItemContainer, baseBPMServer, notificationId);
			
			saxParser.parse(is, handler);
			
			return handler.getProperties();
		}
		catch (ParserConfigurationException e)
		{
			e.printStackTrace();
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	private ProcessUser getUser(IBPMContainer bpmContainer)
	{
		ProcessUser user = new ProcessUser();
		user.setId(getValueInt(bpmContainer, "Id"));
		user.setName(getValueString(bpmContainer, "Name"));
		user.setDisplayName(getValueString(bpmContainer, "DisplayName"));
		user.setEmail(getValueString(bpmContainer, "Email"));
		return user;
	}
	
	/**
	 * Collects one ProcessFormArgument per control element, in document order. Arguments
	 * accumulate, so use one handler per parse.
	 */
	class FormHandler extends DefaultHandler
	{

		List<ProcessFormArgument> arguments = new ArrayList<ProcessFormArgument>();
		private String formName;

		private IBPMContainer workItemContainer = null;
		private ProcessWebServiceClient baseBPMServer = null;
		private ProcessStepId notificationId = null;
		
		public FormHandler(IBPMContainer workItemContainer, ProcessWebServiceClient baseBPMServer, ProcessStepId notificationId)
		{
			super();
			this.workItemContainer = workItemContainer;
			this.baseBPMServer = baseBPMServer;
			this.notificationId = notificationId;
		}

		public List<ProcessFormArgument> getProperties()
		{
			return arguments;
		}

		public String getFormName()
		{
			return formName;
		}

		@Override
		public void startElement(String uri, String localName, String qName, Attributes attrs) throws SAXException
		{
			// A table element without a type attribute is not taken as the form table.
			if (qName.equals("table") && "form".equals(attrs.getValue("type")))
				formName = attrs.getValue("id");

			if (qName.equals("control"))
			{
				String controlType = attrs.getValue("type");
				marshal(attrs, controlType);
			}
		}

		/**
		 * Marshall the control type.
		 * 
		 * @param attrs The attributes passed in.
		 * @param controlType The control type.
		 */
		private void marshal(Attributes attrs, String controlType) {
			
			// The factory returns null only when a class loaded but could not be built. The
			// resulting NullPointerException is logged below and the control is skipped.
			ProcessFormArgumentMarshler marshaller = BPMControlMarshallerFactory.getInstance().convertPropertyName(controlType);
			
			try {
				ProcessFormArgument formAttribute = 
					marshaller.createArgument(attrs, this.workItemContainer, this.baseBPMServer, this.notificationId);
				
				if (formAttribute != null) {
					this.arguments.add(formAttribute);
				}
				else
				{
					log.debug("No Form Argument created for Control Type :"
							+ controlType);
				}
			}
			catch (Exception e)
			{
				log.error("Failure build ProcessFormArgument", e);
			}
		}
		
		/**
		 * Check the atribute if it is true or not.  If null is 
		 * passed it returns true.
		 * 
		 * @param attributeValue The attribute to check
		 * @return If the attribute value is null or true.
		 */
		private boolean evaluateBoolean(String attributeValue) {
			// This comparison is case-sensitive, unlike BaseMarshaller.evaluateBoolean. A null
			// attribute counts as true.
			return attributeValue == null || attributeValue.equals("true");
		}

	}
	
	/**
	 * Reverses getSerializedArgumentId by splitting at the first dash, so "P-a-b" gives prefix "P"
	 * and raw id "a-b". Input with no dash throws StringIndexOutOfBoundsException. An unmatched
	 * prefix leaves the type null.
	 */
	public ProcessArgumentId getArgumentId(String raw_id) {
		
		int index = raw_id.indexOf("-");
		String prefix = raw_id.substring(0, index);
		String id = raw_id.substring(index+1);
		
		ProcessArgumentType[] types = ProcessArgumentType.values();
		ProcessArgumentType type = null;
		for (ProcessArgumentType processArgumentType : types) {
			if (processArgumentType.getPrefix().equals(prefix)) {
				type = processArgumentType;
			}
		}
		ProcessArgumentId result = new ProcessArgumentId(id, type);
		return result;
	}
	
	/**
	 * Convert the process argument id into a string.
	 * 
	 * @param id The passed in id.
	 * @return The serialized id.
	 */
	public String getSerializedArgumentId(ProcessArgumentId id) {
		// Format is "<type prefix>-<raw id>". The type must not be null.
		StringBuilder sb = new StringBuilder();
		sb.append(id.getType().getPrefix());
		sb.append("-");
		sb.append(id.getRawId());
		return sb.toString();
	}
	
}
