/*
 * Parses a template string into literal text and tags of the form {object.variable} or
 * {object.variable[index]}, then resolves the tags against process data. append splits the text
 * into the ordered stringsAndTags list. It keeps one ReplacementTag per distinct tag text in tags,
 * so a repeated tag shares a single object. getValue first fills every tag's value through
 * replaceTags, then returns the lone tag's raw value or joins all parts into a String.
 * getDataObjects lists the data object names the tags refer to, including names from dotted
 * indexes.
 */
package com.weldero.mediamanager.bpm.agent;

import com.eldanex.bpm.EldanexBpmException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ReplacementTagFactory
{
    /**
     * Literal Strings and ReplacementTag objects in template order; getValue joins them through
     * each element's toString.
     */
    private List<Object> stringsAndTags = new ArrayList<Object>();
    /**
     * Keyed by the full tag text including braces, such as "{Asset.Name}", so each distinct tag is
     * parsed once and resolved once per replaceTags call.
     */
    private Map<String, ReplacementTag> tags = new HashMap<String, ReplacementTag>();
    /**
     * Matches a braced name with exactly one dot and no inner braces, optionally followed by a
     * bracketed part; "{a.b}", "{a.b[2]}" and "{a.b[x.y]}" match, "{a}" and "{a.b.c}" do not.
     */
    private Pattern tagPattern = Pattern.compile("\\{([^}{\\.]*\\.[^}{\\.]*)(\\[.*\\])?\\}");
    /**
     * Finds the bracketed index: either "[" followed by an object.variable name, as in "[x.y]", or
     * a bracket holding an optional sign or digit and more digits, as in "[3]" or "[-1]".
     */
    private Pattern indexPattern = Pattern.compile("\\[([^}{\\.]*\\.[^}{\\.]*)|\\[(\\d|-)?(\\d)*\\]");

    public ReplacementTagFactory()
    {
        
    }
    
    /**
     * Same as the no-argument constructor followed by append.
     */
    public ReplacementTagFactory(String stringValue)
    {
        this();
        append(stringValue);
    }

    /**
     * Can be called repeatedly; each call extends the same part list and reuses tags already seen
     * in earlier calls.
     */
    public void append(String stringValue)
    {
        if (stringValue != null)
        {
            int previousMatchEnd = 0;
            int matchStart = 0;
            int matchEnd = 0;
            Matcher matcher = tagPattern.matcher(stringValue);
            while (matcher.find())
            {
                MatchResult matchResult = matcher.toMatchResult();
                matchStart = matchResult.start();
                matchEnd = matchResult.end();

                String tag = matchResult.group();
                // Text before a match is skipped only for a match at position 0; for "{a.b}{c.d}"
                // the empty slice between the two tags is still added as "".
                if (matchStart > 0)
                {
                    stringsAndTags.add(stringValue.substring(previousMatchEnd, matchStart));
                }

                ReplacementTag replacementTag = tags.get(tag);
                if (replacementTag == null)
                {
                    replacementTag = createReplacementTag(tag);
                    tags.put(tag, replacementTag);
                }
                stringsAndTags.add(replacementTag);

                previousMatchEnd = matchEnd;
            }
            // Adds the text after the last tag, or the whole string when nothing matched; an empty
            // input adds nothing.
            if (previousMatchEnd != stringValue.length())
            {
                stringsAndTags.add(stringValue.substring(previousMatchEnd, stringValue.length()));
            }
        }
    }

    /**
     * Splits a tag into data object, variable name and optional index; without a "[" after the
     * first character of the variable part, setIndex is not called.
     */
    public ReplacementTag createReplacementTag(String tag)
    {
        ReplacementTag replacementTag = new ReplacementTag();
        replacementTag.setTag(tag);

        // Uses the first dot, which separates the object from the variable even when a dotted
        // index follows.
        String dataObject = tag.substring(1, tag.indexOf("."));
        replacementTag.setDataObject(dataObject);

        String variableName = tag.substring(tag.indexOf(".") + 1, tag.length() - 1);
        // Tested with > 0, so a variable part that starts with "[" keeps the brackets in its name.
        if (variableName.indexOf("[") > 0)
        {
            Matcher indexMatcher = indexPattern.matcher(variableName);
            if (indexMatcher.find())
            {
                MatchResult indexMatcherResult = indexMatcher.toMatchResult();
                indexMatcherResult.start();
                String indexValue = indexMatcher.group();
                replacementTag.setIndex(indexValue.substring(1, indexValue.length() - 1));
                // Cuts the matched index off the end of the name: "{Asset.Name[2]}" gives variable
                // part "Name[2]", index match "[2]", index "2" and variable "Name".
                String variableNameOnly = variableName.substring(0, variableName.length() - indexValue.length());
                variableName = variableNameOnly;
            }
        }
        replacementTag.setVariable(variableName);
        return replacementTag;
    }

    public Collection<ReplacementTag> getTags()
    {
        return tags.values();
    }

    /**
     * Each distinct name appears once: the object of every tag plus the object of any dotted
     * index, so "{Asset.Name[Loop.i]}" yields Asset and Loop.
     */
    public Collection<String> getDataObjects()
    {
        Set<String> dataObjects = new HashSet<String>();
        Collection<ReplacementTag> tags = getTags();
        for (ReplacementTag replacementTag : tags)
        {
            dataObjects.add(replacementTag.getDataObject());
            String indexVariable = replacementTag.getIndex();
            if (indexVariable != null && indexVariable.contains("."))
            {
                String dataObject = indexVariable.substring(0, indexVariable.indexOf("."));
                dataObjects.add(dataObject);
            }
        }
        return dataObjects;
    }

    /**
     * Resolves all tags first, so each call reflects the process data map passed in.
     */
    public Object getValue(Map<String, Object> processDataMap) throws EldanexBpmException
    {
        replaceTags(processDataMap);

        Object result = null;
        if (stringsAndTags != null)
        {
            // A template that is exactly one tag returns that tag's value with its own type, such
            // as a Long or a Vector element; "id={a.b}" becomes a String, and an empty template
            // gives "".
            if (stringsAndTags.size() == 1 && tags.size() == 1)
            {
                result = getTags().iterator().next().getValue();
            }
            else
            {
                StringBuilder sb = new StringBuilder();
                for (Object tagOrString : stringsAndTags)
                {
                    sb.append(tagOrString.toString());
                }
                result = sb.toString();
            }
        }
        return result;
    }

    /**
     * Each tag is looked up under the key "dataObject.variable"; a missing key leaves the value
     * null rather than failing.
     */
    private void replaceTags(Map<String, Object> processDataMap) throws EldanexBpmException
    {
        Collection<ReplacementTag> replacementTags = getTags();
        for (ReplacementTag replacementTag : replacementTags)
        {
            StringBuilder processDataVariable = new StringBuilder();
            processDataVariable.append(replacementTag.getDataObject());
            processDataVariable.append(".");
            processDataVariable.append(replacementTag.getVariable());

            Object replacementValue = processDataMap.get(processDataVariable.toString());

            if (replacementTag.getIndex() != null)
            {
                String indexVariableName = replacementTag.getIndex();
                Integer index = null;
                // A dotted index names another process data variable. A missing value throws, a
                // String is parsed, and an Integer or Long is used as a number. Any other type
                // leaves the value unindexed.
                if (indexVariableName.contains("."))
                {
                    Object indexObject = processDataMap.get(indexVariableName);
                    if (indexObject == null)
                    {
                        throw new EldanexBpmException("INVALID_AGENT_CONFIGURATION",
                                "Could not find a value for the variable [" + indexVariableName + "] in the supplied data.");
                    }
                    else if (indexObject instanceof String)
                    {
                        index = Integer.valueOf((String) indexObject);
                    }
                    else if (indexObject instanceof Integer)
                    {
                        index = (Integer) indexObject;
                    }
                    else if (indexObject instanceof Long)
                    {
                        index = Integer.valueOf(((Long) indexObject).intValue());
                    }
                }
                else
                {
                    // A literal index such as "2" is parsed directly; a non-numeric one, or the
                    // empty index from "[]", throws NumberFormatException.
                    index = Integer.valueOf(indexVariableName);
                }
                // Only Vector values are indexed, and a negative or too-large index makes get
                // throw; for any other value, including null, the whole value is kept.
                if (index != null && replacementValue instanceof Vector)
                {
                    replacementValue = ((Vector<?>) replacementValue).get(index);
                }
            }

            // The value is overwritten on every call, so a shared tag holds the latest resolution.
            replacementTag.setValue(replacementValue);
        }
    }
}
