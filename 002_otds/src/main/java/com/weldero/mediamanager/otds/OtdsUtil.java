package com.weldero.mediamanager.otds;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.security.UserGroup;
import com.eldanex.security.util.PasswordValidation;
import com.eldanex.system.PasswordRules;
import com.weldero.otds.client.OtdsGroup;
import com.weldero.otds.client.OtdsUser;
import com.weldero.otds.client.PasswordPolicy;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Contains utility methods used during OTDS related tasks.
 * 
 */
public class OtdsUtil {

    private static final Log log = LogFactory.getLog(OtdsUtil.class);
    /**
    * allowable password special characters
    */
    private static final String SPECIAL_CHAR = "~!@#$%^\\*()_\\-\\+=\\{\\}\\[\\]\\|:;\",\\?\\.'";
    public static final int DEFAULT_PASSWORD_LENGTH = 8;

    /**
    *  Get password rules from otds.
    *
    *  @param userPartition  user partition whose password policy is read
    *  @return:  <PasswordRules>  password rules of the partition
    *  @exception: <BaseTeamsException> checked Otmm exception if any
    *
    */
    public static PasswordRules retrievePasswordRules(String userPartition) throws BaseTeamsException {
        log.debug(">>retrievePasswordRules");
        PasswordRules rules = new PasswordRules();
        try {
            // Any failure reading the partition policy, including a null policy, is rethrown as
            // BaseTeamsException.
            PasswordPolicy pwdPolicy = OtdsServices.getOtdsPasswordPolicy(userPartition);
            rules.setMinLength(new Integer(pwdPolicy.getMinimumNumberOfCharacters()));
            rules.setComplexPasswordEnabled(pwdPolicy.isComplexPasswordValidationEnabled());
            rules.setDaysBeforeNewPasswordCanBeChanged(pwdPolicy.getDaysBeforeNewPasswordMayBeChanged());
            rules.setDaysBeforeOldPasswordCanBeReused(pwdPolicy.getDaysBeforeOldPasswordMayBeReused());
            rules.setPasswordhistoryMaxCount(pwdPolicy.getPasswordHistoryMaximumCount());
            rules.setPasswordMaxDuration(pwdPolicy.getPasswordMaximumDuration());
        } catch (Exception e) {
            log.warn("Error retrieving password rules:  " + e);
            throw new BaseTeamsException("Error retrieving password rules", "Error retrieving password rules", e);
        }
        log.debug("<<retrievePasswordRules");
        return rules;
    }

    /**
    *  Generate random passwords. 
    *
    *  @param rules  password rules used to determine the length
    *  @param userPartition  user partition the password is validated against
    *  @return:  <String>  the generated password
    *  @exception: <BaseTeamsException> checked Teams exception if any
    *
    */
    public static String generateUserPassword(PasswordRules rules, String userPartition) throws BaseTeamsException {
        // Builds a password of lowercase letters, then puts one digit, one uppercase letter and
        // one special character at distinct positions. It repeats this until the partition's
        // validation accepts the password.
        log.debug(">>generateUserPassword");
        StringBuilder password;
        try {
            int length;
            // A positive max length wins outright and the min length is then not consulted. This
            // length must be at least 3, as the index loops below require.
            if (rules.getMaxLength() != null && rules.getMaxLength() > 0) {
                length = rules.getMaxLength();
            } else {
                // The + 5 belongs only to the second branch: min length 6 gives 8, 8 gives 13, 10
                // gives 15. A null min length fails on unboxing and surfaces as
                // BaseTeamsException.
                length =
                        (DEFAULT_PASSWORD_LENGTH > rules.getMinLength()) ? DEFAULT_PASSWORD_LENGTH : rules.getMinLength()
                                + 5;
            }

            Random random = new SecureRandom();
            boolean isValidPwd = true;

            do
            {
                password = new StringBuilder();
                for (int i = 0; i < length; i++) {
                    // a random lower case letter
                    char c = (char) (122 - random.nextInt(26));
                    password.append(c);
                }
                //put a number in a random character
                int numericIndex = random.nextInt(length);
                // 57 minus 0..9 gives '9' down to '0'.
                char c = (char) (57 - random.nextInt(10));
                password.setCharAt(numericIndex, c);

                //put an uppercase in the next random character
                int upperCaseIndex = random.nextInt(length);
                // Each required class needs its own position, so with fewer than 3 positions these
                // loops would never end.
                while (upperCaseIndex == numericIndex) //make sure the index is not the same already occupied
                {
                    upperCaseIndex = random.nextInt(length);
                }
                // 90 minus 0..25 gives 'Z' down to 'A'.
                c = (char) (90 - random.nextInt(26));
                password.setCharAt(upperCaseIndex, c);

                //put a special character
                int specialCharIndex = random.nextInt(length);
                while (specialCharIndex == numericIndex || specialCharIndex == upperCaseIndex) //make sure the index is not the same already occupied
                {
                    specialCharIndex = random.nextInt(length);
                }
                // SPECIAL_CHAR carries regex escapes. Dropping every backslash leaves the plain
                // set, so a backslash itself is never picked.
                String specialChars = SPECIAL_CHAR.replaceAll("\\\\", "");
                password.setCharAt(specialCharIndex,
                        specialChars.charAt(random.nextInt(specialChars.length())));

                // There is no retry limit. If the partition's rules can never be met by this shape
                // of password, the loop does not end.
                isValidPwd = new PasswordValidation(password.toString(), userPartition).passwordIsOK();
            } while (!isValidPwd); // ensures a valid password is generated            
        } catch (Exception e) {
            log.error("Error while generating user's password:  " + e);
            throw new BaseTeamsException("Error while generating user's password",
                    "Error while generating user's password", e);
        }
        log.debug("<<generateUserPassword");
        return password.toString();
    }

    /**
     * Converts the Otds group to a UserGroup and returns it. 
     * 
     * @param otdsGroup OtdsGroup to be translated to UserGroup 
     * 
     * @return UserGroup   UserGroup object, or null if otdsGroup is null. 
     */
    public static UserGroup convertOtdsGroupToUserGroup(OtdsGroup otdsGroup) {
        UserGroup group = null;
        if (otdsGroup != null) {
            group = new UserGroup();
            group.setName(otdsGroup.getOtdsGroupName());
            group.setDescription(otdsGroup.getOtdsGroupDescription());
            group.setOtdsGroupMapping(otdsGroup.getOtdsGroupId());
        }
        return group;
    }

    /**
     * Returns the user groups from Otds that match with filter, sorted by name.
     * 
     * @param filter Filter for user groups.
     * @param filterCount filter count passed on to Otds.
     * 
     * @return List<UserGroup>  matching user groups, or null if none were found.
     * @throws BaseTeamsException
     */
    public static List<UserGroup> retrieveUserGroupsFromOtdsWithFilter(String filter, int filterCount)
            throws BaseTeamsException {
        // Stays null when OTDS returns nothing, so callers must check for null rather than an
        // empty list.
        List<UserGroup> userGroups = null;
        try {
            Collection<OtdsGroup> otdsGroups = OtdsServices.retrieveUserGroupsFromOtdsWithFilter(filter, filterCount);
            if (otdsGroups != null && otdsGroups.size() > 0) {
                Comparator<UserGroup> userGrpComparator = new Comparator<UserGroup>() {

                    @Override
                    public int compare(UserGroup group1, UserGroup group2) {
                        // Null entries come from null groups in the OTDS result; they compare
                        // equal to everything instead of failing.
                        if (group1 == null || group2 == null)
                            return 0;
                        // The comparison ignores case by lowercasing both names. A group with a
                        // null name throws, and that is reported as BaseTeamsException.
                        return group1.getName().toLowerCase().compareTo(group2.getName().toLowerCase());
                    }
                };
                userGroups = new ArrayList<UserGroup>();
                for (OtdsGroup otdsGrp : otdsGroups) {
                    userGroups.add(convertOtdsGroupToUserGroup(otdsGrp));
                }
                Collections.sort(userGroups, userGrpComparator);
            }
            return userGroups;
        } catch (Exception e) {
            throw new BaseTeamsException("Error retrieving user groups from otds",
                        "Unable to retrieve User groups from otds with the filter:" + filter, e);
        }
    }

    /**
    * Returns the ids of the users in the given Otds group, without their domain suffix.
    */
    public static List<String> retrieveUsersForOtdsGroup(String otdsGroupId) throws BaseTeamsException {
        // Unlike the group lookup, this returns an empty list when there are no users.
        List<String> userIds = new ArrayList<String>();
        try {
            Collection<OtdsUser> otdsUsers = OtdsServices.retrieveUsersForOtdsGroup(otdsGroupId);
            if (otdsUsers != null && otdsUsers.size() > 0) {
                String userId = null;
                for (OtdsUser otdsUser : otdsUsers) {
                    userId = otdsUser.getOtdsUserId();
                    int index = 0;
                    int endIndex = 0;
                    // Only the part from the last '@' is cut: "jdoe@corp@dom" gives "jdoe@corp",
                    // and "jdoe" stays as is. A null id throws and is wrapped.
                    index = userId.lastIndexOf("@");
                    endIndex = (index != -1) ? index : userId.length();
                    userIds.add(userId.substring(0, endIndex));
                }
            }
            return userIds;
        } catch (Exception e) {
            throw new BaseTeamsException("Error retrieving otmm users for otdsGroupId " + otdsGroupId,
                        "Unable to retrieve Users from otds with otdsGroupId:" + otdsGroupId, e);
        }
    }
}
