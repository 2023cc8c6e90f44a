/*
 * Drives a step list one node at a time. proceed instantiates the step at this invoker's position,
 * gives it a new invoker for the next position, and runs it; a node continues the chain by calling
 * proceed on the invoker it received. The value a node passes to proceed becomes its output, and
 * past the end that value is returned up through every run. For steps [A, B] and input x: A runs
 * with x and proceeds with y, B runs with y and proceeds with z, and z returns to A and then to
 * the caller.
 */
package com.bykv.vk.openvk.preload.chain;

import com.unity3d.player.UnityPlayerActivity;

import com.bykv.vk.openvk.preload.chain.callback.ResultHolder;

import java.util.List;

final class ChainInvoker<IN, INPUT, OUT> implements Chain<INPUT> {
  private List<Step> interceptors;
  private int index;
  private ChainCall context;
  protected Registry registry;

  ChainInvoker(List<Step> interceptors, int index, Registry registry,
      ChainCall<IN, OUT> context) {
    this.interceptors = interceptors;
    this.index = index;
    this.registry = registry;
    this.context = context;
  }

  /**
   * 往上下文中找指定类型的调用
   */
  private ChainCall findContext(Class callClass) {
    ChainCall context = this.context;
    // Matches the exact class while walking parent links, so subclasses of callClass are not
    // found; null means no ancestor matched.
    while (context != null && context.getClass() != callClass) {
      context = context.parent;
    }
    return context;
  }

  @Override
  public final INPUT getInput(Class callClass) {
    ChainCall context = findContext(callClass);
    if (context != null) {
      return (INPUT) context.input;
    }
    throw new IllegalArgumentException(
        UnityPlayerActivity.adjustValue("") + callClass);
  }

  @Override
  public final OUT proceed(INPUT input) throws Exception {
    // The owning call passes its result here, so its output and finish event are recorded before
    // the next step starts.
    if (context != null) {
      context.output = input;
      context.notifyFinish();
    }
    // 已经执行完interceptors列表中的全部
    if (index >= interceptors.size()) {
      return (OUT) input;
    }
    // 取到列表中的下一个节点
    Step step = interceptors.get(index);
    Class callClass = step.callClass;
    // 创建节点对应的检点类对象
    ChainCall callObj = (ChainCall) registry.create(callClass);
    if (callObj == null) {
      throw new IllegalArgumentException(
          UnityPlayerActivity.adjustValue("") + input +
              UnityPlayerActivity.adjustValue("") + callClass);
    }
    // 获取节点对应的回调类对象
    ResultHolder callback = step.getCallback();
    // 创建下一节点ChainInvoker类(形成链的形式)
    ChainInvoker chainInvoker = new ChainInvoker(interceptors, index + 1,
        registry, callObj);
    // 设置调用上下文
    callObj.start(chainInvoker, context, input, callback, step.getArgs());
    callObj.notifyEnter();
    Object result;
    // A ChainException already reports a deeper step's failure, so it is rethrown unwrapped with
    // only an error event here. Any other throwable is reported as failed and wrapped once.
    try {
      result = callObj.run(chainInvoker, input);
    } catch (ChainException e) {
      callObj.notifyError(e.getCause());
      throw e;
    } catch (Throwable e) {
      callObj.notifyFailed(e);
      throw new ChainException(e);
    }
    callObj.notifyExit();
    return (OUT) result;
  }

  @Override
  public final OUT getOutput(Class callClass) {
    ChainCall context = findContext(callClass);
    if (context != null) {
      return (OUT) context.output;
    }
    throw new IllegalArgumentException(
        UnityPlayerActivity.adjustValue("") + callClass);
  }

  static final class ChainException extends Exception {

    ChainException(Throwable cause) {
      super(cause);
    }
  }
}
