package com.weldero.mediamanager.restapi.tasks.representations;

import com.eldanex.bpm.ProcessStep;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.mediamanager.restapi.common.RestApiCollectionSummary;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * An object used to represent a Collection of Task objects.
 */
@XmlRootElement( name ="tasks_resource" )
@XmlAccessorType(XmlAccessType.FIELD)

public class TasksCollectionRepresentation extends BaseRepresentation
{
   /**
    * Each step is written as its own process_step element. Because JAXB reads the field directly,
    * the lazy default in the getter does not apply when marshalling.
    */
   @XmlElement(name="process_step")
   List<ProcessStep> processSteps = null;

   /**
    * The summary is null unless the two-argument constructor or the setter supplies it.
    */
   @XmlElement(name="collection_summary")
   RestApiCollectionSummary collectionSummary = null;

   /**
    * Default constructor
    */
   public TasksCollectionRepresentation()
   {
   }

   /**
    * Constructor for representation
    * @param processSteps : List of Task objects
    */
   public TasksCollectionRepresentation(List<ProcessStep> processSteps)
   {
      // collectionSummary stays null with this constructor.
      this.processSteps = processSteps;
   }

   /**
    * Constructor for representation
    * @param processSteps : List of Task objects
    * @param collectionSummary : RestApiCollectionSummary
    */
   public TasksCollectionRepresentation(List<ProcessStep> processSteps, RestApiCollectionSummary collectionSummary)
   {
      this.processSteps = processSteps;
      this.collectionSummary = collectionSummary;
   }

   /**
    * @return the list of Tasks
    */
   public List<ProcessStep> getProcessSteps() 
   {
     // A null field is replaced by an empty list, so the getter never returns null. The field
     // changes only when the getter is called.
     if (this.processSteps == null)
     { 
       processSteps = new ArrayList<ProcessStep>();
     }
     return processSteps;
   }

   /**
    * Setter to put a list of Task objects into the representation
    * @param processSteps : List of Task objects
    */
   public void setProcessSteps(List<ProcessStep> processSteps) 
   {
      this.processSteps = processSteps;
   }

   /**
    * @return collection summary
    */
   public RestApiCollectionSummary getCollectionSummary()
   {
      return collectionSummary;
   }

   /**
    * @param collectionSummary the collection summary to set
    */
   public void setCollectionSummary(RestApiCollectionSummary collectionSummary) {
      this.collectionSummary = collectionSummary;
   }
}
