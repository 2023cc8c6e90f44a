/*
 * Dispatches into named step lists. Router maps each unique name to a StepList, and chainOf wraps
 * that map into a Step. When the step runs, init receives the map as its only argument and keeps
 * it, so subclasses can look lists up through getHandlers. isTerminal tells a subclass whether a
 * list's result should flow on into the enclosing chain.
 */
package com.bykv.vk.openvk.preload.chain;

import com.unity3d.player.UnityPlayerActivity;

import com.bykv.vk.openvk.preload.chain.callback.ResultHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ChainBase<IN, OUT> extends ChainCall<IN, OUT> {

  private Map<String, StepList> handlers;

  ChainBase() {
  }

  /**
   * True only when the last step targets Terminal; an empty list counts as not terminal.
   */
  static boolean isTerminal(List<Step> steps) {
    if (steps.isEmpty()) {
      return false;
    }
    return steps.get(steps.size() - 1).callClass == Terminal.class;
  }

  final Map<String, StepList> getHandlers() {
    return handlers;
  }

  @Override
  protected final void init(Object... args) {
    super.init(args);
    // Exactly one non-null argument is required; the cast below turns a non-Map argument into
    // IllegalArgumentException.
    if ((args == null) || (args.length != 1) || (args[0] == null)) {
      throw new IllegalStateException(
          UnityPlayerActivity.adjustValue(""));
    }
    try {
      handlers = (Map<String, StepList>) args[0];
    } catch (ClassCastException e) {
      throw new IllegalArgumentException(e);
    }
  }


  /**
   * 路由信息
   */
  public static final class Router {

    private Map<String, StepList> handlers = new HashMap<String, StepList>();
    private ResultHolder callback;

    /**
     * 这个key对应的分发链
     */
    public final StepList route(String name) {
      // Names are unique per router: registering a name twice throws instead of replacing the
      // earlier list.
      if (handlers.containsKey(name)) {
        throw new IllegalArgumentException(
            UnityPlayerActivity.adjustValue(""));
      }
      StepList steps = new StepList();
      handlers.put(name, steps);
      return steps;
    }

    /**
     * ChainBase的子类,会新建新的分发链
     */
    public final Step chainOf(Class<? extends ChainBase> chainClass) {
      // The router's handler map becomes the step's arguments, which is what ChainBase.init later
      // reads as args[0].
      return Step.Builder.create().setCallClass(chainClass).setArgs(handlers).setCallback(callback).build();
    }
  }

  /**
   * 步骤节点
   */
  public static final class StepList {

    List<Step> steps = new ArrayList<Step>();

    /**
     * 增加对应的步骤节点Step
     */
    public final StepList addStep(Step step) {
      steps.add(step);
      return this;
    }

    /**
     * 增加一组步骤节点Step
     */
    public final StepList addSteps(List<Step> stepList) {
      steps.addAll(stepList);
      return this;
    }
  }
}
