package com.gv.card.service.features.reference;

import com.gv.card.service.behaviour.api.UiMetadataProvider;
import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyUtils;
import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.features.reference.common.ReferenceConstants;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;
import com.miranda.icontrol.service.MTChoice;
import com.miranda.icontrol.service.MTChoiceInfo;
import com.miranda.icontrol.service.MTParameter;
import com.miranda.icontrol.service.MTStatus;
import com.miranda.icontrol.service.MTStatusInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * The Reference feature can be split into multiple units of work:</br>
 * </br>
 * External Reference unit listens to the changes on the external reference parameters
 * and publish UI messages ({@link ReferenceConstants#EXTERNAL_PRESENCE})</br>
 * </br>
 * Urs Reference unit listens to the changes on the URS detected format parameter
 * and publish UI messages ({@link ReferenceConstants#URS_2997_PRESENCE} {@link ReferenceConstants#URS_25_PRESENCE})</br>
 * </br>
 * Reference Mode unit listens to reference mode parameters ({@link #ursModeKey}, {@link #referenceModeKey})
 * and the according UI parameters: {@link #referenceModeKey}.info(). When the URS mode is off, the "refModeUrs"
 * reference mode choice is disabled and the active reference mode ({@link #referenceModeKey}) is switched to "refModeAuto"
 * if it is set to "refModeUrs".</br>
 * </br>
 * Selected Reference Source unit listens to the reference source status parameters ({@link #referencePresenceKey}, {@link #selectedReferenceKey}, etc.)
 * and publish UI messages with Current Reference Status ({@link ReferenceConstants#DASHBOARD}). Depending on the reference source further parameters
 * with useful details on the state of the source are included in the text message for the {@link ReferenceConstants#DASHBOARD}.
 *
 */
public class ReferenceFeature extends AbstractFeature {

	/**
	 * The unit ids must match the case labels in updated; an unmatched id throws.
	 */
	private static final String EXTERNAL_REFERENCE_UNIT = "EXTERNAL_REFERENCE_UNIT";
	private static final String URS_REFERENCE_UNIT = "URS_REFERENCE_UNIT";
	
	private static final String REFERENCE_MODE_UNIT = "REFERENCE_MODE_UNIT";

	private static final String SELECTED_REFERENCE_UNIT = "SELECTED_REFERENCE_UNIT";
	
	/**
	 * The key of the parameter receiving the details for the reference alarm (optional).
	 */
	private final Key referenceDetailsAlarmKey;

	/**
	 * The key of the parameter to check external reference presence.
	 */
	private final Key externalReferencePresenceKey;

	/**
	 * The key of the parameter telling whether the external reference is supported.
	 */
	private final Key externalReferenceSupportedKey;

	/**
	 * The key of the URS selection mode (UI parameter)
	 */
	private final Key ursModeKey;

	/**
	 * The key of the detected URS format.
	 */
	private final Key ursDetectedFormatKey;

	/**
	 * The key of the active reference mode (UI parameter or depending on the sync mode read-only info)
	 */
	private final Key referenceModeKey;

	/**
	 * The key for the detected reference presence
	 */
	private final Key referencePresenceKey;

	private final Key referenceSupportedKey;
	private final Key referenceMismatchKey;
	
	private final Key referenceStatLockedKey;

	/**
	 * The key for the detected selected reference source
	 */
	private final Key selectedReferenceKey;
	
	private final Key selectedReferenceFormatKey;

	private final UiMetadataProvider uiMetadataProvider;
	/**
	 * The message field of each entry is the value published for the presence parameters, and
	 * updated indexes these arrays by position: 0 Supported, 1 Unsupported, 2 None.
	 */
	private final MTStatus[] externalStatuses = new MTStatus[] { new MTStatus("Supported", "Supported", "Supported", 1), // OK
			new MTStatus("Unsupported", "Unsupported", "Unsupported", 2), // INFO
			new MTStatus("None", "None", "None", 0) }; // Disabled
	/**
	 * By position: 0 Detected, 1 None.
	 */
	private final MTStatus[] ursStatuses = new MTStatus[] { new MTStatus("Detected", "Detected", "Detected", 1), // OK
			new MTStatus("None", "None", "None", 0) }; // Disabled
	/**
	 * Index 0 is replaced in place by updateSelectedReferenceStatus and holds the current
	 * dashboard status.
	 */
	private MTStatus[] selectedRefStatuses = { new MTStatus("No Reference", "No Reference", "No Reference", 0) }; // Disabled

	public ReferenceFeature(Function<StateObserver, StateHandler> stateHandler, 
			UiMetadataProvider uiMetadataProvider,
			Key referenceDetailsAlarmKey,
			Key externalReferencePresenceKey,
			Key externalReferenceSupportedKey,
			Key ursModeKey,
			Key ursDetectedFormatKey,
			Key referenceModeKey,
			Key referencePresenceKey,
			Key referenceSupportedKey,
			Key referenceMismatchKey,
			Key referenceStatLockedKey,
			Key selectedReferenceKey,
			Key selectedReferenceFormatKey) {
		super(stateHandler);
		this.uiMetadataProvider = uiMetadataProvider;
		this.referenceDetailsAlarmKey = referenceDetailsAlarmKey;
		this.externalReferencePresenceKey = externalReferencePresenceKey;
		this.externalReferenceSupportedKey = externalReferenceSupportedKey;
		this.ursModeKey = ursModeKey;
		this.ursDetectedFormatKey = ursDetectedFormatKey;
		this.referenceModeKey = referenceModeKey;
		this.referencePresenceKey = referencePresenceKey;
		this.referenceSupportedKey = referenceSupportedKey;
		this.referenceMismatchKey = referenceMismatchKey;
		this.referenceStatLockedKey = referenceStatLockedKey;
		this.selectedReferenceKey = selectedReferenceKey;
		this.selectedReferenceFormatKey = selectedReferenceFormatKey;
	}

	@Override
	public void init() {

		RuntimeMessage message = new RuntimeMessage();
		message.addParameter(ReferenceConstants.EXTERNAL_PRESENCE.info(), new MTParameter(new MTStatusInfo(uiMetadataProvider.getLabel(ReferenceConstants.EXTERNAL_PRESENCE.name()), externalStatuses), 23, true, 1));
		message.addParameter(ReferenceConstants.URS_2997_PRESENCE.info(), new MTParameter(new MTStatusInfo(uiMetadataProvider.getLabel(ReferenceConstants.URS_2997_PRESENCE.name()), ursStatuses), 23, true, 1));
		message.addParameter(ReferenceConstants.URS_25_PRESENCE.info(), new MTParameter(new MTStatusInfo(uiMetadataProvider.getLabel(ReferenceConstants.URS_25_PRESENCE.name()), ursStatuses), 23, true, 1));
		message.addParameter(ReferenceConstants.DASHBOARD.info(), new MTParameter(new MTStatusInfo(uiMetadataProvider.getLabel(ReferenceConstants.DASHBOARD.name()), selectedRefStatuses), 23, true, 1));
		// Ownership of the four info parameters and of the value parameters derived from them must
		// be requested before set, so the initial message is force-set.
		getStateHandler().requestOwnership(Collections.singleton(new UnitOfWork("ownedInfos", new ArrayList<>(message.getAllParameters().keySet())))
													, StateHandler.PushStrategyType.FORCE_SET);
		getStateHandler().requestOwnership(Collections.singleton(new UnitOfWork("ownedValues", message.getAllParameters().keySet().stream()
													  																.map(paramInfo -> KeyUtils.getKeyFromInfo(paramInfo))
													  																.collect(Collectors.toList())))
													  													  												, StateHandler.PushStrategyType.FORCE_SET);
		// Added after the ownership request so the dashboard value is not counted among the owned
		// info keys.
		message.addParameter(ReferenceConstants.DASHBOARD.name(), 0);
		getStateHandler().set(message);

		getStateHandler()
				.requestOwnership(Collections.singleton(new UnitOfWork("referenceModeInfo", Collections.singletonList(referenceModeKey.info())))
						, StateHandler.PushStrategyType.FORCE_SET);
		// The details alarm is optional; a null key skips its ownership and, later, its updates.
		if (referenceDetailsAlarmKey != null) {
			getStateHandler()
					.requestOwnership(Collections.singleton(new UnitOfWork("referenceDetailsAlarmValue", Collections.singletonList(referenceDetailsAlarmKey.name())))
							, StateHandler.PushStrategyType.FORCE_SET);
		}

		Set<UnitOfWork> interests = new HashSet<>();
		interests.add(new UnitOfWork(EXTERNAL_REFERENCE_UNIT, Arrays.asList(externalReferencePresenceKey.name(), externalReferenceSupportedKey.name())));
		interests.add(new UnitOfWork(URS_REFERENCE_UNIT, Arrays.asList(ursDetectedFormatKey.name())));
		// The mode info is part of the interest, so a choice list arriving later also triggers
		// re-evaluation.
		interests.add(new UnitOfWork(REFERENCE_MODE_UNIT, Arrays.asList(ursModeKey.name(), referenceModeKey.name(), referenceModeKey.info())));

		// DASHBOARD.info is included so that the current status info is present in the state read
		// by updateSelectedReferenceStatus.
		List<String> paramNames = new LinkedList<>(Arrays.asList(selectedReferenceKey.name(), selectedReferenceFormatKey.name(), referencePresenceKey.name(), referenceSupportedKey.name(), referenceStatLockedKey.name(), ReferenceConstants.DASHBOARD.info()));
		if (referenceMismatchKey != null) {
			paramNames.add(referenceMismatchKey.name());
		}
		interests.add(new UnitOfWork(SELECTED_REFERENCE_UNIT, paramNames));
		getStateHandler().addInterests(interests);
	}

	@Override
	public void updated(StateChangeEvent workEvent) {

		final String id = workEvent.getId();
		final RuntimeMessage state = workEvent.getState();
		// Each branch fills this message, and it is set once at the end, even when it is empty.
		final RuntimeMessage message = new RuntimeMessage();

		switch (id) {

		case EXTERNAL_REFERENCE_UNIT: {

			// Translate the value for the update of the Reference Presence UI message
			if (state.getBooleanParameter(externalReferencePresenceKey.name())) {
				if (state.getBooleanParameter(externalReferenceSupportedKey.name())) {
					message.addParameter(ReferenceConstants.EXTERNAL_PRESENCE.name(), externalStatuses[0].message); // Supported
				} else {
					message.addParameter(ReferenceConstants.EXTERNAL_PRESENCE.name(), externalStatuses[1].message); // Unsupported
				}
			} else {
				message.addParameter(ReferenceConstants.EXTERNAL_PRESENCE.name(), externalStatuses[2].message); // None
			}
			break;
		}
		case URS_REFERENCE_UNIT: {
			// An unknown format falls through to default, which shows both as None, like URS_NONE;
			// a null value would throw in the string switch.
			switch (state.getStringParameter(ursDetectedFormatKey.name())) {

			case ReferenceConstants.URS_DETECTED_2997: {
				message.addParameter(ReferenceConstants.URS_2997_PRESENCE.name(), ursStatuses[0].message); // Detected
				message.addParameter(ReferenceConstants.URS_25_PRESENCE.name(), ursStatuses[1].message); // None
				break;
			}
			case ReferenceConstants.URS_DETECTED_2500: {
				message.addParameter(ReferenceConstants.URS_2997_PRESENCE.name(), ursStatuses[1].message); // None
				message.addParameter(ReferenceConstants.URS_25_PRESENCE.name(), ursStatuses[0].message); // Detected
				break;
			}
			case ReferenceConstants.URS_DETECTED_BOTH: {
				message.addParameter(ReferenceConstants.URS_2997_PRESENCE.name(), ursStatuses[0].message); // Detected
				message.addParameter(ReferenceConstants.URS_25_PRESENCE.name(), ursStatuses[0].message); // Detected
				break;
			}
			case ReferenceConstants.URS_DETECTED_NONE: {
				message.addParameter(ReferenceConstants.URS_2997_PRESENCE.name(), ursStatuses[1].message); // None
				message.addParameter(ReferenceConstants.URS_25_PRESENCE.name(), ursStatuses[1].message); // None
				break;
			}
			default: {
				message.addParameter(ReferenceConstants.URS_2997_PRESENCE.name(), ursStatuses[1].message); // None
				message.addParameter(ReferenceConstants.URS_25_PRESENCE.name(), ursStatuses[1].message); // None
				break;
			}
			}
			
			break;
		}
		case REFERENCE_MODE_UNIT: {
		    // Any ursMode value other than "rUrsOff", including null, enables the URS choice.
		    final boolean enableUrs = !ReferenceConstants.URS_OFF.equals(state.getParameter(ursModeKey.name()));
		    
		    // check if a change to the choices is needed
		    boolean needUpdate = false;
		    Object parameterObject = state.getParameter(referenceModeKey.info());
            if (parameterObject instanceof MTParameter) {
                MTParameter parameter = (MTParameter) parameterObject;
                if (parameter.getValue() instanceof MTChoiceInfo) {
                    MTChoiceInfo info = (MTChoiceInfo) parameter.getValue();
                    // The choice is mutated in place inside the received parameter object, which
                    // is pushed back below when it changes.
                    for (MTChoice current : info.choices) {
                        if (ReferenceConstants.REFERENCE_MODE_URS.equals(current.label)) {
                            if (current.active != enableUrs) {
                                current.active = enableUrs;
                                needUpdate = true;
                            }
                            break;
                        }
                    }
                }
            }
            
           // The active mode is forced only when the choice was actually toggled off, so a user
           // who picks URS while it is already disabled is not overridden here.
           if (needUpdate) {
               if (!enableUrs) {
                   if (ReferenceConstants.REFERENCE_MODE_URS.equals(state.getParameter(referenceModeKey.name()))) {
                       // we don't want to have the ursmode enabled as active mode
                       RuntimeMessage changeReferenceMode = new RuntimeMessage();
                       changeReferenceMode.addParameter(referenceModeKey.name(), ReferenceConstants.REFERENCE_MODE_AUTO);
                       // Set separately and immediately, so the mode change does not depend on the
                       // combined message pushed at the end.
                       getStateHandler().set(changeReferenceMode);
                   }
               }
               
               // push the new choice information
               message.addParameter(referenceModeKey.info(), parameterObject);
           }
			break;
		}
		case SELECTED_REFERENCE_UNIT: {
			updateSelectedReferenceStatus(state, message);
			break;
		}
		default: {
			throw new IllegalArgumentException("Don't know of unit of work with id " + id);
		}
		}
		getStateHandler().set(message);
	}

	@Override
	public String getInfo() {
		return "referenceFeature";
	}

	@Override
	public String toString() {
		return "ReferenceFeature";
	}

	private void updateSelectedReferenceStatus(RuntimeMessage runtimeState, RuntimeMessage runtimeMessage) {

		final boolean refPresence = runtimeState.getBooleanParameter(referencePresenceKey.name());
		final boolean refSupported = runtimeState.getBooleanParameter(referenceSupportedKey.name());
		// A missing mismatch key counts as no mismatch.
		final boolean refMismatch = ((referenceMismatchKey != null) ? runtimeState.getBooleanParameter(referenceMismatchKey.name()) : false);
		final boolean refLocked = runtimeState.getBooleanParameter(referenceStatLockedKey.name());
		final String refSource = runtimeState.getStringParameter(selectedReferenceKey.name());
		final String uiRefSource = uiMetadataProvider.getValue(selectedReferenceKey.name(), refSource);
		final String refFormat = runtimeState.getStringParameter(selectedReferenceFormatKey.name());
		final String uiRefFormat = uiMetadataProvider.getValue(selectedReferenceFormatKey.name(), refFormat);
		
		// Both texts start with a space and the source, for example " refVideoIn, Not Locked"; the
		// alarm details drop that leading space with trim.
		final StringBuilder sb = new StringBuilder(" ").append(refSource);
		final StringBuilder friendlySb = new StringBuilder(" ").append(uiRefSource);
		
		int status = 0; //Ref source is not used
		
		// With the no-reference source the status stays 0 and the text is just the source.
		if (!ReferenceConstants.REFERENCE_NO_REF.equals(refSource)) {
			
			// Any failed flag gives status 3; all good gives status 1, since presence is already
			// true on that path.
			if ((!refPresence) || (!refSupported) || refMismatch || (!refLocked)){
				status = 3; //Missing
			}else {
				//Locked
				if (refPresence) {
					status = 1; //OK
				}
			}
			
			// For video input only the lock state is reported; presence, format and mismatch are
			// never added to the text.
			if (ReferenceConstants.REFERENCE_INPUT.equals(refSource)) {
				if (!refLocked) {
					sb.append(", ").append(ReferenceConstants.REFERENCE_NOT_LOCKED);
					friendlySb.append(", ").append(uiMetadataProvider.getValue(ReferenceConstants.DASHBOARD.name(), ReferenceConstants.REFERENCE_NOT_LOCKED));
				}
			} else if (!refPresence) {
				sb.append(", ").append(ReferenceConstants.REFERENCE_MISSING);
				friendlySb.append(", ").append(uiMetadataProvider.getValue(ReferenceConstants.DASHBOARD.name(), ReferenceConstants.REFERENCE_MISSING));
			} else {
				sb.append(", ").append(ReferenceConstants.REFERENCE_FORMAT).append(": ");
				friendlySb.append(", ").append(uiMetadataProvider.getValue(ReferenceConstants.DASHBOARD.name(), ReferenceConstants.REFERENCE_FORMAT)).append(": ");
				if (!refSupported) {
					sb.append(ReferenceConstants.REFERENCE_UNSUPPORTED);
					friendlySb.append(uiMetadataProvider.getValue(ReferenceConstants.DASHBOARD.name(), ReferenceConstants.REFERENCE_UNSUPPORTED));
				} else {
					sb.append(refFormat);
					friendlySb.append(uiRefFormat);
					if (refMismatch) {
						sb.append(", ").append(ReferenceConstants.REFERENCE_MISMATCH);
						friendlySb.append(", ").append(uiMetadataProvider.getValue(ReferenceConstants.DASHBOARD.name(), ReferenceConstants.REFERENCE_MISMATCH));
					} else if (!refLocked) {
						sb.append(", ").append(ReferenceConstants.REFERENCE_NOT_LOCKED);
						friendlySb.append(", ").append(uiMetadataProvider.getValue(ReferenceConstants.DASHBOARD.name(), ReferenceConstants.REFERENCE_NOT_LOCKED));
					}
				}
			}
		}
		String text = sb.toString();
		String friendlyText = friendlySb.toString();

		// update the UI status field if needed
		Object infoParamObject = runtimeState.getParameter(ReferenceConstants.DASHBOARD.info());		
		if (infoParamObject instanceof MTParameter) {
			MTParameter parameter = (MTParameter) infoParamObject;
			if (parameter.getValue() instanceof MTStatusInfo) {
				MTStatusInfo info = (MTStatusInfo) parameter.getValue();
				// Change detection uses the raw text, not the friendly text, so a translation-only
				// change does not republish.
				if ((info.status[0].status != status) || !(info.status[0].message.equals(text))) {
					info.status[0] = new MTStatus(text, status, friendlyText);
					runtimeMessage.addParameter(ReferenceConstants.DASHBOARD.info(), infoParamObject);
					
					// replace also the value for the alarmDetail to inform users
					if (referenceDetailsAlarmKey != null) {
						// The details alarm is written only when the dashboard status changes, so
						// it follows the same change detection.
						runtimeMessage.addParameter(referenceDetailsAlarmKey.name(), friendlyText.trim());
					}
				}
			}
		}
	}
}
