/*
 * Exposes users and groups as REST members: create, read, search, update and delete a member, and
 * list, add or remove the users behind a group. Each handler gets a SecuritySession from the
 * request via getOTMMSession, branches on the member type (user or group, compared
 * case-insensitively), and wraps any BaseTeamsException in an OTMMRestException. Users are looked
 * up and changed through MembersManager and UserServices. Groups are addressed by a composite uid
 * that ConnectorUtil builds from group ids and splits back into them. Create, update and delete
 * run under one shared static lock.
 */
package com.weldero.mediamanager.restapi.otds.resources;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.security.SecuritySession;
import com.eldanex.security.UserCriteria;
import com.eldanex.security.UserGroup;
import com.eldanex.user.TeamsUser;
import com.eldanex.user.UserIdentifier;
import com.eldanex.user.services.UserServices;
import com.weldero.mediamanager.otds.ConnectorConstants;
import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.otds.common.ConnectorUtil;
import com.weldero.mediamanager.restapi.otds.models.MembersManager;
import com.weldero.mediamanager.restapi.otds.representations.MemberRepresentation;
import com.weldero.mediamanager.restapi.otds.representations.MembersCollectionRepresentation;
import com.weldero.mediamanager.restapi.otds.representations.MembershipRepresentation;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;
import javax.ws.rs.core.UriInfo;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Path("{version: vinternal}/members")
public class MembersResource extends BaseResource
{
    private static final Log log = LogFactory.getLog( MembersResource.class );
    /**
     * Shared by every instance, this lock serializes create, update and delete, so the
     * look-up-then-write steps for a member cannot interleave with another such request in the
     * same JVM.
     */
    private final static Object LOCK = new Object();
    /**
     * Injected by JAX-RS; createMember uses its absolute path as the base of the Location header.
     */
    @Context
    private UriInfo uriInfo;

    /**
     * Creates a user, or resolves a group name to a uid, and answers with a Location header that
     * points at the member's id.
     */
    @POST
    public Response createMember(MemberRepresentation member, @Context HttpServletRequest request)
    {
        ParamValidationUtils.assertParameterNotNull( "request body", member );
        SecuritySession session = getOTMMSession( request );
        TeamsUser newUser = null;
        Status status = null;
        // Base of the Location URL: a request to .../vinternal/members whose member id turns out
        // to be 42 yields .../vinternal/members/42.
        StringBuffer urlForNewObject = new StringBuffer( uriInfo.getAbsolutePath().toString() );
        String newMemberId = null;
        try
        {
            // Holding the lock across retrieveUser and createUser stops two simultaneous requests
            // for one login name from both seeing no user and both creating one.
            synchronized ( LOCK )
            {
                if ( "user".equalsIgnoreCase( member.getType() ) )
                {
                    log.debug( "Creating user with otds login name:"
                            + member.getName() + " belonging to partition:" + member.getPartition() );
                    newUser = MembersManager.retrieveUser( member, session );
                    if ( newUser != null )
                    {
                        log.debug( "User already exists in otmm mapped to login name" + member.getName() );
                        // An existing user is answered with 409, yet its id still goes into the
                        // Location header below, so the caller learns which user already holds the
                        // name.
                        status = Status.CONFLICT;
                    }
                    else
                    {
                        newUser = new MembersManager().createUser( member, session );
                        status = Status.CREATED;
                    }
                    newMemberId = newUser.getUserId().asString();
                }
                else if ( "group".equalsIgnoreCase( member.getType() ) )
                {
                    // Nothing is created for a group: the groups already mapped to this name are
                    // fetched and their ids merged into one uid, and the answer is still 201.
                    UserGroup[] userGroups = MembersManager.retrieveUserGroupsWithOtdsMapping( member.getName(), session );
                    newMemberId = ConnectorUtil.getUidForGroups( Arrays.asList( userGroups ) );
                    status = Status.CREATED;
                }
                else
                {
                    // Any type other than user or group is rejected inside the lock, before
                    // anything is written.
                    throw new OTMMRestException( Status.BAD_REQUEST, "Member type must be user or group",
                            "restapi.error.invalid-param-value" );
                }
            }
            log.debug( "User of the member in otmm:" + newMemberId );
        }
        catch ( BaseTeamsException bte )
        {
            throw new OTMMRestException( bte );
        }
        urlForNewObject.append( "/" ).append( newMemberId );
        Response response = null;
        try
        {
            response = Response.status( status ).location(
                    new URI( urlForNewObject.toString() ) ).build();
        }
        catch ( URISyntaxException e )
        {
            log.error( "An error occurred while setting location header:"
                    + e.getMessage() );
        }
        return response;
    }

    /**
     * Fetches one member by id. Only users are looked up; the group branch sets member to null, so
     * a group id always answers 404.
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("{member_id}")
    public Response getMember(@PathParam("member_id") final String otdsMemberId, @QueryParam("where_type") String memberType,
            @Context HttpServletRequest request)
    {
        ParamValidationUtils.assertStringParameterNotNull( "member_id",otdsMemberId );
        MemberRepresentation member = new MemberRepresentation();
        SecuritySession session = getOTMMSession( request );
        try
        {        
            // Without where_type the kind is inferred from the id: an id containing the marker
            // __mm.grp.id__ counts as a group, any other id as a user.
            if ( StringUtils.isBlank( memberType ) )
            {
                memberType = ( otdsMemberId.indexOf( "__mm.grp.id__" ) != -1 ) ? "group"
                        : "user" ;
            }
            log.debug( "Retrieving member:" + otdsMemberId + " of type:"
                        + memberType );
            // retrieveUser is given this representation, which carries only the id.
            member.setId( otdsMemberId );
            if ( memberType.equalsIgnoreCase( "user" ) )
            {
                TeamsUser user = MembersManager.retrieveUser( member, session );
                if ( user != null )
                {
                    // Replaces the request-side representation with one built from the stored
                    // user.
                    member = ConnectorUtil.getConnectorMemberRepresentation( user );
                }
                else
                {
                    member = null;
                }
            }
            else if ( memberType.equalsIgnoreCase( "group" ) )
            {
                member = null;
            }
        }
        catch ( BaseTeamsException bte )
        {
            throw new OTMMRestException( bte );
        }
        // member is null when the user was not found or the type was group, and either case
        // becomes 404.
        Response response = ( member == null ) ? Response.status( Status.NOT_FOUND ).build()
                : Response.status( Status.OK ).entity( member ).build();
        return response;
    }

    /**
     * Answers a search: a single member looked up by name, or one page of all users when no name
     * is given.
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response searchMember(@QueryParam("where_name") String otdsUserId,
            @QueryParam("where_type") String type,
            @QueryParam("where_partition") String partition,
            @QueryParam("after") String pageNumber,
            @QueryParam("limit") String limit,
            @Context HttpServletRequest httpServletRequest)
    {
        int size = 0;
        // where_type is mandatory; when it is blank, the else branch at the end answers 400 before
        // any other parameter is read.
        if ( StringUtils.isNotBlank( type ) )
        {
            ParamValidationUtils.validatedCaseInsensitiveStringParameter( "where_type", type,
                    ConnectorConstants.OTDS_OBJECT_TYPES );
            if ( StringUtils.isNotBlank( limit ) )
            {
                log.debug( "Limit parameter:" + limit );
                // size stays 0 when limit is blank; only the paged user listing reads it.
                size = ParamValidationUtils.convertStringParamToInteger( limit, "limit", 1,
                        Integer.MAX_VALUE );
            }
            if ( StringUtils.isNotBlank( pageNumber ) )
            {
                // The parsed value only serves as validation; the page arithmetic below parses the
                // raw string again.
                ParamValidationUtils.convertStringParamToInteger( pageNumber, "after",0,
                        Integer.MAX_VALUE );
                log.debug( "page number:" + pageNumber );
            }
            // A request with neither a name nor a limit has nothing to search by and is rejected,
            // which also means the paged branch always runs with limit set and size at least 1.
            if ( StringUtils.isBlank( otdsUserId ) && StringUtils.isBlank( limit ) )
            {
                ParamValidationUtils.assertParameter( "where_name and limit", false,
                        "both where_name and limit can't be blank at the same time" );
            }
            log.debug( "Searching for member of type:" + type
                    + "with name:" + otdsUserId );
            SecuritySession securitySession;
            int page = 0;
            MemberRepresentation member = null;
            MembersCollectionRepresentation members = null;
            // o becomes the response entity; it stays null only when a named user is not found,
            // and that case becomes 404.
            Object o = null;
            securitySession = getOTMMSession( httpServletRequest );
            try
            {
                if ( "user".equalsIgnoreCase( type ) )
                {
                    if ( StringUtils.isNotBlank( otdsUserId ) )
                    {
                        member = new MemberRepresentation();
                        member.setName( otdsUserId );
                        TeamsUser user = MembersManager.retrieveUser( member, securitySession );
                        if ( user != null )
                        {
                            log.debug( "Found user with id:" + user.getUserId() );
                            o = member = ConnectorUtil.getConnectorMemberRepresentation( user );
                        }
                        else
                        {
                            member = null;
                        }
                    }
                    else
                    {
                        // The page is one past the caller's after value: after=2 gives page 3 and
                        // cookie "3", so a client that sends the cookie back as after reads page 4
                        // next. Without after, listing starts at page 0.
                        page = StringUtils.isBlank( pageNumber ) ? 0 : ( Integer.valueOf( pageNumber ) + 1);
                        UserCriteria uCriteria = new UserCriteria();
                        // The wildcard login name lets the criteria match users regardless of
                        // name, so this branch lists users in pages of size entries.
                        uCriteria.setLoginName( "*" );
                        TeamsUser[] users = UserServices.getInstance().retrievePagedUsers( uCriteria, page, size,
                                securitySession );
                        o = members = MembersManager.getMembersRepresentationFromMembers( Arrays.asList( users ) , null);
                        // Only a non-empty page gets a cookie; an empty page carries none and
                        // still answers 200.
                        if ( members.getMembers().size() > 0 )
                        {
                            log.debug( "Returing members whose count is:" + members.getMembers().size() );
                            members.setCookie( String.valueOf( page ) );
                        }
                    }
                }
                else if ( "group".equalsIgnoreCase( type ) )
                {
                    if ( StringUtils.isNotBlank( otdsUserId ) )
                    {
                        // For a group the name is resolved to its mapped groups, whose ids are
                        // merged into one uid used as the member id.
                        UserGroup[] userGroups = MembersManager.retrieveUserGroupsWithOtdsMapping( otdsUserId,
                                securitySession );
                        String memberId = ConnectorUtil.getUidForGroups( Arrays.asList( userGroups ) );
                        member = new MemberRepresentation();
                        member.setId( memberId );
                        member.setName( otdsUserId );
                        o = member;
                    }
                    else
                    {
                        // A group search without a name answers 200 with a freshly built
                        // MembershipRepresentation.
                        o = new MembershipRepresentation();
                    }
                }
            }
            catch ( BaseTeamsException bte )
            {
                throw new OTMMRestException( bte );
            }
            Response response = ( o == null ) ? Response.status( Status.NOT_FOUND ).build() : Response
                    .status( Status.OK ).entity( o )
                    .build();
            return response;
        }
        else
            throw new OTMMRestException( Status.BAD_REQUEST, "Parameter where_type can't be blank",
                    "restapi.error.invalid-param-value" );
    }

    /**
     * Updates a user from the request body. The user is located through the body, and objectId
     * only appears in log lines.
     */
    @PUT
    @Path("{member_id}")
    public Response updateMember(@PathParam("member_id") String objectId, MemberRepresentation member,
            @Context HttpServletRequest request)
    {
        ParamValidationUtils.assertParameterNotNull( "member_id", objectId );
        ParamValidationUtils.assertParameterNotNull( "request body", member );
        SecuritySession session = getOTMMSession( request );
        TeamsUser existingUser = null;
        Status status = null;
        try
        {
            ConnectorUtil.getMemberConnectorProperties( member );
            synchronized ( LOCK )
            {
                if ( "user".equalsIgnoreCase( member.getType() ) )
                {
                    log.debug( "Updating user with id:" + objectId );
                    existingUser = MembersManager.retrieveUser( member, session );
                    if ( existingUser == null )
                    {
                        log.debug( "Unable to find the user to update whose id is:" + objectId );
                        status = Status.NOT_FOUND;
                    }
                    else
                    {
                        // A found user is answered with 204 unless the rename check below changes
                        // the status to 409.
                        status = Status.NO_CONTENT;
                        // A rename is detected when the stored OTDS user id is set and differs
                        // from the body's name. The new id is written onto the user and updateUser
                        // still runs, so the change is applied even though the status is 409. A
                        // blank stored id skips this check and keeps 204.
                        if ( StringUtils.isNotBlank( existingUser.getOtdsUserId() )
                                && !existingUser.getOtdsUserId().equals( member.getName() ) )
                        {
                            log.debug( "Renaming the user to:" + member.getName() );
                            status = Status.CONFLICT;
                            existingUser.setOtdsUserId( member.getName() );
                        }
                        existingUser = new MembersManager().updateUser( member, existingUser, session);
                    }
                }
                else if ( "group".equalsIgnoreCase( member.getType() ) )
                {
                    // Groups are accepted without any change and answer 204.
                    status = Status.NO_CONTENT;
                }
                else
                {
                    throw new OTMMRestException( Status.BAD_REQUEST, "Member type must be user or group",
                            "restapi.error.invalid-param-value" );
                }
            }
        }
        catch ( BaseTeamsException bte )
        {
            throw new OTMMRestException( bte );
        }
        Response response = Response.status( status ).build();
        return response;
    }

    /**
     * Deletes a user by id; a delete for a group is accepted with 204 and changes nothing.
     */
    @DELETE
    @Path("{member_id}")
    public Response deleteMember(@PathParam("member_id") String memberId,
            @QueryParam("where_type") String memberType,
            @Context HttpServletRequest request)
    {
        ParamValidationUtils.assertStringParameterNotNull( "member_id", memberId );
        // where_type is required here as well; a blank value gets 400 from the trailing else.
        if ( StringUtils.isNotBlank( memberType ) )
        {
            ParamValidationUtils.validatedCaseInsensitiveStringParameter( "where_type", memberType,
                    ConnectorConstants.OTDS_OBJECT_TYPES );
            log.debug( "Deleting the member with id:" + memberId );
            SecuritySession securitySession = getOTMMSession( request );
            Status status = null;
            try
            {
                synchronized ( LOCK )
                {
                    if ( "user".equalsIgnoreCase( memberType ) )
                    {
                        UserCriteria criteria = new UserCriteria();
                        // Deletion goes by OTMM user id. The user is looked up first, so an
                        // unknown id answers 404 instead of reaching deleteEldanexUser.
                        UserIdentifier userId = new UserIdentifier( memberId );
                        criteria.setUserId( userId );
                        TeamsUser[] users = UserServices.getInstance().retrieveUsers( criteria, securitySession );
                        if ( users.length <= 0 )
                        {
                            log.debug( "Unable to find the user with id:" + memberId );
                            status = Status.NOT_FOUND;
                        }
                        else
                        {
                            // Runs inside the lock, so a concurrent create or update cannot act on
                            // this user between the lookup and the delete.
                            UserServices.getInstance().deleteEldanexUser( userId, securitySession );
                            status = Status.NO_CONTENT;
                            log.debug( "Deleted the member with id:" + memberId );
                        }
                    }
                    else if ( "group".equalsIgnoreCase( memberType ) )
                    {
                        status = Status.NO_CONTENT;
                    }
                }
            }
            catch ( BaseTeamsException bte )
            {
                throw new OTMMRestException( bte );
            }
            Response response = Response.status( status ).build();
            return response;
        }
        else
            throw new OTMMRestException( Status.BAD_REQUEST, "Parameter where_type can't be blank",
                    "restapi.error.invalid-param-value" );
    }

    /**
     * Lists the users of the groups behind a composite group uid, paged by after and limit.
     */
    @GET
    @Path("/{group_id}/members")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getMembers(@PathParam("group_id") String groupId,@QueryParam("after") String lastId,@QueryParam("limit") String limit, @Context HttpServletRequest request)
    {
        ParamValidationUtils.assertStringParameterNotNull( "group_id", groupId );
        // limit has to parse to 1 or more, but the parsed number is discarded; getUserGroupUsers
        // receives the raw string.
        ParamValidationUtils.convertStringParamToInteger(limit, "limit",1, Integer.MAX_VALUE );
        // Splits the uid made by getUidForGroups back into its group ids, so one group id in the
        // path can stand for several groups.
        List<String> groupIds = ConnectorUtil.getGroupsFromUid(groupId);
        MembershipRepresentation representation = null;
        try
        {
            SecuritySession session = getOTMMSession( request );
            log.debug( "Retrieving members for group:" + groupId );
            List<TeamsUser> users = new MembersManager().getUserGroupUsers( groupIds, lastId, limit, session  );
            representation = MembersManager.getMembershipFromMembers( users, null );
        }
        catch ( BaseTeamsException bte )
        {
            throw new OTMMRestException( bte );
        }
        Response response  = Response.status( Status.OK ).entity( representation ).build();
        return response;
    }

    /**
     * Adds the body's users to the groups behind the uid and answers 204 with no entity.
     */
    @POST
    @Path("/{group_id}/members")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response addGroupMembers(@PathParam("group_id") String groupId, MembershipRepresentation membership,@Context HttpServletRequest request)
    {
        ParamValidationUtils.assertStringParameterNotNull( "group_id", groupId );
        ParamValidationUtils.assertParameterNotNull( "request body", membership );
        SecuritySession session  = getOTMMSession( request );
        List<String> userGrpIds = ConnectorUtil.getGroupsFromUid( groupId );
        List<String> memberUserIds = new ArrayList<String>();
        List<String> memberUserGrpIds = new ArrayList<String>();
        // Sorts the membership's entries into the two lists passed in; only the user ids are
        // handed on below.
        MembersManager.getOtmmMemberIdsFromMembership(membership, memberUserIds, memberUserGrpIds );
        try
        {
            log.debug( "Adding members to group:" + groupId );
            // This runs outside LOCK, unlike create, update and delete.
            new MembersManager().addUsersToUserGroups( userGrpIds.toArray( new String[0] ), memberUserIds.toArray( new String[0] ), session );
        }
        catch ( BaseTeamsException e )
        {
            throw new OTMMRestException( e );
        }
        Response response = Response.status( Status.NO_CONTENT ).build();
        return response;
    }
    

    /**
     * Removes the body's users from the groups behind the uid; the members travel in the JSON body
     * of a POST to deletionset, and the answer is 204.
     */
    @POST
    @Path("/{group_id}/members/deletionset")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response deleteGroupMembers(@PathParam("group_id") String groupId, MembershipRepresentation membership,@Context HttpServletRequest request)
    {
        ParamValidationUtils.assertStringParameterNotNull( "group_id", groupId );
        ParamValidationUtils.assertParameterNotNull( "members", membership );
        SecuritySession session  = getOTMMSession( request );
        List<String> userGrpIds = ConnectorUtil.getGroupsFromUid( groupId );
        List<String> memberUserIds = new ArrayList<String>();
        List<String> memberUserGrpIds = new ArrayList<String>();
        MembersManager.getOtmmMemberIdsFromMembership(membership, memberUserIds, memberUserGrpIds );
        try
        {
            log.debug( "Deleting members from group:" + groupId );
            new MembersManager().removeUsersFromUserGroups( userGrpIds.toArray( new String[0] ), memberUserIds.toArray( new String[0] ), session );
        }
        catch ( BaseTeamsException e )
        {
            throw new OTMMRestException( e );
        }
        Response response = Response.status( Status.NO_CONTENT ).build();
        return response;
    }
}
