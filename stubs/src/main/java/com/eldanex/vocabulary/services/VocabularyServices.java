/*
 * Stand-in for the media-management server's vocabulary service: reads the terms (categories) that
 * an administrator set up (table "terms" of the stand-in store, seeded from
 * standin/seed/terms.json), each with what a TermDataRequest asks for. An unknown term id is an
 * "invalid term id" error. Callers get copies, never the stored terms. Not the server's own code.
 */
package com.eldanex.vocabulary.services;

import com.eldanex.asset.Asset;
import com.eldanex.asset.services.AssetServices;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.entity.TeamsNumberIdentifier;
import com.eldanex.security.SecuritySession;
import com.eldanex.security.session.services.AuthenticationServices;
import com.eldanex.vocabulary.Term;
import com.eldanex.vocabulary.TermDataRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import standin.Store;

public class VocabularyServices {
	private static final VocabularyServices INSTANCE = new VocabularyServices();

	/** Message id of the server's "no term with that id" error. */
	public static final String INVALID_TERM_ID_MESSAGE_ID = "message.error.vocabulary.invalid-term-id";

	private VocabularyServices() {
	}

	public static VocabularyServices getInstance() {
		return INSTANCE;
	}

	public static Map<String, Term> terms() {
		return Store.get().table("terms", Term.class, t -> t.getTermId().asString());
	}

	/** The terms without a broader term, by name, at most maxResults of them. */
	public List<Term> retrieveRootTerms(TermDataRequest request, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		List<Term> roots = new ArrayList<Term>();
		for (Term term : byName(childrenOf(null))) {
			roots.add(loaded(term, request));
		}
		return limited(roots, request);
	}

	/** The term of that id with what the request asks for. */
	public Term retrieveTermById(TeamsNumberIdentifier termId, TermDataRequest request, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		return loaded(term(termId), request);
	}

	/** The terms of those ids, in the order given, at most maxResults of them. */
	public List<Term> retrieveTermsById(List<TeamsNumberIdentifier> termIds, TermDataRequest request, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		List<Term> list = new ArrayList<Term>();
		for (TeamsNumberIdentifier termId : termIds) {
			list.add(loaded(term(termId), request));
		}
		return limited(list, request);
	}

	/**
	 * Whether the asset is assigned to the term or, with {@code narrower}, to a term under it (for
	 * the stand-in's search of vocabulary conditions).
	 */
	public static boolean isAssetAssigned(String assetId, TeamsNumberIdentifier termId, boolean narrower) {
		Term term = termId == null ? null : terms().get(termId.asString());
		if (term == null || assetId == null) {
			return false;
		}
		if (term.getAssetIds() != null && Arrays.asList(term.getAssetIds()).contains(assetId)) {
			return true;
		}
		if (narrower) {
			for (Term child : childrenOf(term.getTermId())) {
				if (isAssetAssigned(assetId, child.getTermId(), true)) {
					return true;
				}
			}
		}
		return false;
	}

	private static Term term(TeamsNumberIdentifier termId) throws BaseTeamsException {
		Term term = termId == null ? null : terms().get(termId.asString());
		if (term == null) {
			throw new BaseTeamsException(INVALID_TERM_ID_MESSAGE_ID,
					"No vocabulary term with the id " + (termId == null ? null : termId.asString()));
		}
		return term;
	}

	/** A copy of the stored term with the children, synonyms, related terms and asset count asked for. */
	private static Term loaded(Term stored, TermDataRequest request) {
		Term term = plain(stored);
		if (request == null) {
			return term;
		}
		if (request.isLoadChildren()) {
			List<Term> children = new ArrayList<Term>();
			for (Term child : byName(childrenOf(stored.getTermId()))) {
				children.add(plain(child));
			}
			term.setChildren(children);
		}
		if (request.isLoadSynonyms()) {
			term.setSynonyms(stored.getSynonyms());
		}
		if (request.isLoadRelatedTerms()) {
			List<Term> related = new ArrayList<Term>();
			if (stored.getRelatedTermIds() != null) {
				for (TeamsNumberIdentifier id : stored.getRelatedTermIds()) {
					Term relatedTerm = terms().get(id.asString());
					if (relatedTerm != null) {
						related.add(plain(relatedTerm));
					}
				}
			}
			term.setRelatedTerms(related);
		}
		if (request.isLoadAssetCount()) {
			int count = 0;
			if (stored.getAssetIds() != null) {
				for (String assetId : stored.getAssetIds()) {
					Asset asset = AssetServices.assets().get(assetId);
					if (asset != null && !asset.isDeleted()) {
						count++;
					}
				}
			}
			term.setAssetCount(count);
		}
		return term;
	}

	/** The term's id, name and broader term only. */
	private static Term plain(Term stored) {
		Term term = new Term();
		term.setTermId(stored.getTermId());
		term.setName(stored.getName());
		term.setParentId(stored.getParentId());
		return term;
	}

	private static List<Term> childrenOf(TeamsNumberIdentifier parentId) {
		List<Term> children = new ArrayList<Term>();
		for (Term term : terms().values()) {
			if (parentId == null ? term.getParentId() == null : parentId.equals(term.getParentId())) {
				children.add(term);
			}
		}
		return children;
	}

	private static List<Term> byName(List<Term> terms) {
		terms.sort(Comparator.comparing(Term::getName, Comparator.nullsLast(String::compareToIgnoreCase)));
		return terms;
	}

	private static List<Term> limited(List<Term> terms, TermDataRequest request) {
		Integer max = request == null ? null : request.getMaxResults();
		return max != null && max >= 0 && max < terms.size() ? new ArrayList<Term>(terms.subList(0, max)) : terms;
	}}
