/*
 * Stand-in for the media server's part in calling the directory utilities (OtdsUtil and
 * OtdsAdminUtil), and no more: it calls the method that the command names on the input given
 * after it and prints the result. The directory server is the one of the settings
 * OTDS.GENERAL.OTDS_BASE_URL (java standin.DirectoryServer 8099), the administrator's log-in the
 * settings OTDS.GENERAL.ADMIN_USER and ADMIN_PASSWORD. Not the media server's code.
 *
 * From the command line: OtdsUtilRunner COMMAND [ARGUMENT ...], COMMAND one of
 *   rules PARTITION                      OtdsUtil.retrievePasswordRules
 *   password PARTITION                   OtdsUtil.generateUserPassword on the partition's rules
 *   groups FILTER [COUNT]                OtdsUtil.retrieveUserGroupsFromOtdsWithFilter
 *   users GROUP_ID                       OtdsUtil.retrieveUsersForOtdsGroup
 *   usergroup GROUP_ID NAME [DESCRIPTION]   OtdsUtil.convertOtdsGroupToUserGroup
 *   create LOGIN DOMAIN PASSWORD [FIRST LAST EMAIL]   OtdsAdminUtil.createUser
 *   update LOGIN DOMAIN DESCRIPTION [PASSWORD]        OtdsAdminUtil.updateUser
 *   delete USER_ID                       OtdsAdminUtil.deleteUser (USER_ID: login@domain)
 *   reset USER_ID NEW_PASSWORD           OtdsAdminUtil.resetUserPassword
 */
package standin;

import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.role.RoleIdentifier;
import com.eldanex.security.UserGroup;
import com.eldanex.system.PasswordRules;
import com.eldanex.user.ParticipantData;
import com.eldanex.user.TeamsUser;
import com.weldero.mediamanager.otds.OtdsUtil;
import com.weldero.mediamanager.otds.admin.OtdsAdminUtil;
import com.weldero.otds.client.OtdsGroup;

import java.util.Arrays;
import java.util.List;

public final class OtdsUtilRunner {

	private OtdsUtilRunner() {
	}

	private static String arg(String[] args, int i) {
		return args.length > i ? args[i] : null;
	}

	private static String rules(PasswordRules rules) {
		return "minimum length " + rules.getMinLength() + ", complex " + rules.isComplexPasswordEnabled()
				+ ", days before a new password may be changed " + rules.getDaysBeforeNewPasswordCanBeChanged()
				+ ", days before an old one may be reused " + rules.getDaysBeforeOldPasswordCanBeReused()
				+ ", history " + rules.getPasswordhistoryMaxCount() + ", maximum age " + rules.getPasswordMaxDuration();
	}

	private static String group(UserGroup group) {
		return group.getName() + "\t" + group.getDescription() + "\t" + group.getOtdsGroupMapping();
	}

	/** A user of the media server as it is given to the directory. */
	private static TeamsUser user(String login, String domain, String password) {
		TeamsUser user = new TeamsUser();
		user.setLoginName(login);
		user.setDomainName(domain);
		user.setsUserId(password);
		user.setRoleId(new RoleIdentifier(2));
		user.setUserPrefTemplateId(new TeamsIdentifier("1"));
		user.setParticipant(new ParticipantData());
		return user;
	}

	public static void main(String[] args) throws Exception {
		String command = arg(args, 0);
		if ("rules".equals(command)) {
			System.out.println(rules(OtdsUtil.retrievePasswordRules(args[1])));
		} else if ("password".equals(command)) {
			PasswordRules rules = OtdsUtil.retrievePasswordRules(args[1]);
			System.out.println(rules(rules));
			System.out.println(OtdsUtil.generateUserPassword(rules, args[1]));
		} else if ("groups".equals(command)) {
			List<UserGroup> groups = OtdsUtil.retrieveUserGroupsFromOtdsWithFilter(args[1],
					args.length > 2 ? Integer.parseInt(args[2]) : 0);
			System.out.println(groups == null ? "no group" : groups.size() + " group(s)");
			for (UserGroup group : groups == null ? List.<UserGroup>of() : groups) {
				System.out.println(group(group));
			}
		} else if ("users".equals(command)) {
			System.out.println(OtdsUtil.retrieveUsersForOtdsGroup(args[1]));
		} else if ("usergroup".equals(command)) {
			OtdsGroup otdsGroup = new OtdsGroup();
			otdsGroup.setOtdsGroupId(args[1]);
			otdsGroup.setOtdsGroupName(args[2]);
			otdsGroup.setOtdsGroupDescription(arg(args, 3));
			System.out.println(group(OtdsUtil.convertOtdsGroupToUserGroup(otdsGroup)));
		} else if ("create".equals(command)) {
			TeamsUser user = user(args[1], args[2], args[3]);
			user.getParticipant().setFirstName(arg(args, 4));
			user.getParticipant().setLastName(arg(args, 5));
			user.getParticipant().setEmailAddress(arg(args, 6));
			new OtdsAdminUtil().createUser(user, null, false, false);
			System.out.println("created " + args[1] + "@" + args[2]);
		} else if ("update".equals(command)) {
			TeamsUser user = user(args[1], args[2], arg(args, 4));
			user.setDescription(args[3]);
			new OtdsAdminUtil().updateUser(user, null, false, false);
			System.out.println("updated " + args[1] + "@" + args[2]);
		} else if ("delete".equals(command)) {
			new OtdsAdminUtil().deleteUser(args[1]);
			System.out.println("deleted " + args[1]);
		} else if ("reset".equals(command)) {
			System.out.println("result " + new OtdsAdminUtil().resetUserPassword(args[1], args[2]));
		} else {
			System.err.println("usage: OtdsUtilRunner rules|password PARTITION | groups FILTER [COUNT] | users GROUP_ID"
					+ " | usergroup GROUP_ID NAME [DESCRIPTION] | create LOGIN DOMAIN PASSWORD [FIRST LAST EMAIL]"
					+ " | update LOGIN DOMAIN DESCRIPTION [PASSWORD] | delete USER_ID | reset USER_ID NEW_PASSWORD;"
					+ " given: " + Arrays.toString(args));
			System.exit(2);
		}
	}
}
