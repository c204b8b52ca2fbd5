/*
 * Wraps an object, or a class instantiated by name, so its public methods can be called and its
 * fields read or written by name through reflection. The static helpers do the same for classes,
 * static methods and static fields. Apart from the constructors, the methods catch the reflection
 * exceptions they declare and return null or false. A missing member, a wrong argument type and a
 * method that threw or returned null therefore all look the same to the caller.
 */
package com.taobao.munion.utils;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtils {
	
	private final Object target;
	
	private final Class targetClass ;
	
	
	
	
	
	public ReflectUtils(final Object obj){
	    
		target = obj;
		// The runtime class, not a declared type, is used for every later lookup.
		targetClass = target.getClass();
		
		
	}
	
	
	
	/**
	 * Instantiates the named class through its no-arg constructor. If loading or construction
	 * fails, a NullPointerException is thrown whose cause is the original exception.
	 */
	public ReflectUtils(final String strClass){
		
		Object obj = null;
		try {
			obj = Class.forName(strClass).newInstance();
		} catch (ClassNotFoundException e) {
			throw (NullPointerException) new NullPointerException(strClass).initCause(e);
		} catch (IllegalAccessException e) {
			throw (NullPointerException) new NullPointerException(strClass).initCause(e);
		} catch (InstantiationException e) {
			throw (NullPointerException) new NullPointerException(strClass).initCause(e);
		}
		
		target= obj ;
		targetClass = obj.getClass();
		
		
	}
	
	
	
	public static Object invokeStatic(final Class classType, final String strMethod){
		
		Method m ;
		Object obj = null;
		
		
		try {
			 m = classType.getMethod(strMethod);
			 
			 // A null receiver is passed because the method is expected to be static; getMethod
			 // finds only public methods, inherited ones included.
			 obj = m.invoke(null);
			 
			 
		} catch (SecurityException e) {
			
		} catch (NoSuchMethodException e) {
			
		} catch (IllegalArgumentException e) {
			
		} catch (IllegalAccessException e) {
			
		} catch (InvocationTargetException e) {
			
		} 
		
		return obj;
	} ;
	
	
	
	
	public static Object invokeStatic(final Class classType, final String strMethod, final Object... parameters){
		
		Class[] clazzs = new Class[parameters.length];
		
		Object[] objs = new Object[parameters.length];
		
		
		
		// Parameter types come from each argument's runtime class, so every argument must be
		// non-null and the lookup needs an exact match. A method declared with int, or with a
		// supertype, is not found for an Integer or subclass argument, and null is returned.
		for (int i = 0; i < clazzs.length; i++) {
			clazzs[i] = parameters[i].getClass() ;
			
			objs[i] = parameters[i] ;
			
		}
		
		Method m ;
		Object obj = null ;
		
		try {
			m = classType.getMethod(strMethod,clazzs);
			
			 obj = m.invoke(null,objs);
			 
			
		} catch (SecurityException e) {
			
		} catch (NoSuchMethodException e) {
			
		} catch (IllegalArgumentException e) {
			
		} catch (IllegalAccessException e) {
			
		} catch (InvocationTargetException e) {
			
		}
		
		
		
		return obj;
	}
	
	
	
	public static Class forName(final String strName){
		
		Class classType = null ;
		try {
			classType = Class.forName(strName);
		} catch (ClassNotFoundException e) {

		}
		
		
		return classType;
	}
	
	
	public static Object getStaticField(final Class classType, final String fieldName){
		
		Object obj = null;
		try {
			// getField finds only public fields, inherited ones included; get(null) reads the
			// field as static.
			obj = classType.getField(fieldName).get(null);
		} catch (SecurityException e) {
			
		} catch (NoSuchFieldException e) {
			
		} catch (IllegalArgumentException e) {
			
		} catch (IllegalAccessException e) {
			
		}
		
		
		return obj;
	}
	
	
	public static  Object newInstance(final String classPath){
		
		Object obj = null;
		try {
			// Needs an accessible no-argument constructor. Load or construction failures give null
			// rather than the exception the String constructor throws.
			obj = Class.forName(classPath).newInstance();
		} catch (ClassNotFoundException e) {
			
		} catch (IllegalAccessException e) {
			
		} catch (InstantiationException e) {
			
		}
		
		return obj;
	}
	
	
	
	
	private Field findField(final Class classType, final String fieldName) {
		
		Field field = null ;
		
        try {
            // getDeclaredField searches only this exact class, at any access level, so callers
            // walk the superclasses themselves.
            field = classType.getDeclaredField(fieldName);
        } catch (NoSuchFieldException e) {
        }
        return field;
    }
	
	
	
	
	public Object invoke(final String strMethod){
        
        Method m ;
        Object obj = null;
        
        
        try {
             m = targetClass.getMethod(strMethod);
             
             // An exception thrown by the invoked method arrives as InvocationTargetException and
             // is swallowed, so it cannot be told apart from a null return.
             obj = m.invoke(target);
             
             
        } catch (SecurityException e) {
            
        } catch (NoSuchMethodException e) {
            
        } catch (IllegalArgumentException e) {
            
        } catch (IllegalAccessException e) {
            
        } catch (InvocationTargetException e) {
            
        } 
        
        return obj;
    }
	
	
	
	public Object invoke(final String strMethod, final Object... parameters){
       
       Class[] clazzs = new Class[parameters.length];
       
       Object[] objs = new Object[parameters.length];
       
       Method m ;
       Object obj = null;
       
       for (int i = 0; i < clazzs.length; i++) {
    	   
    	   // Any argument whose class simple name contains Context is matched as
    	   // android.content.Context; for example, a ContextWrapper argument finds a method taking
    	   // Context. Other arguments need an exact runtime-class match.
    	   if (parameters[i].getClass().getSimpleName().contains("Context")) {
    		   clazzs[i] = Context.class ;
    	   }else {
    		   clazzs[i] = parameters[i].getClass() ;
    	   }
           
           
           objs[i] = parameters[i] ;
           
       }
       
       try {
    	   //target声明对象
            m = targetClass.getMethod(strMethod,clazzs);
            
             obj = m.invoke(target,objs);
             
            
        } catch (SecurityException e) {
            
        } catch (NoSuchMethodException e) {
            
        } catch (IllegalArgumentException e) {
            
        } catch (IllegalAccessException e) {
            
        } catch (InvocationTargetException e) {
            
        }
        
        
        
        return obj;
    }
	
	
	
	    public boolean setField( final String fieldName,final Object value) {
	        
	        boolean flag = false ;
	        
	        try {
	            
	            Field field = null ;
	                        
	            Class cls = targetClass ;

	            // Walks from the target's class up through its superclasses until a declared field
	            // with that name appears. A private field of a superclass is reachable this way,
	            // and a subclass field hides one of the same name higher up.
	            while (field == null && cls != null && !cls.isInterface()) {
	                field = findField(cls, fieldName);
	                cls = cls.getSuperclass();
	            }
	            
	            if (field == null) {
	                
	                return flag;
	            }
	            field.setAccessible(true);
	            field.set(target, value);
	            // Access is switched back off after the write; the flag belongs only to this Field
	            // object.
	            field.setAccessible(false);
	            return true;
	        } catch (SecurityException e) {
	        	flag = false ;
	        } catch (IllegalArgumentException e) {
	        	flag = false ;
	        } catch (IllegalAccessException e) {
	        	flag = false;
	        }
	      
	        return flag ;
	       
	    }
	    
	    
	    
	    
	    
	    public Object getField( final String fieldName) {
	        
	        Object obj = null ;
	        
	        try {
	            
	            Field field = null ;
	                        
	            Class cls = targetClass ;

	            while (field == null && cls != null && !cls.isInterface()) {
	                field = findField(cls, fieldName);
	                cls = cls.getSuperclass();
	            }
	            
	            // A name found in no class of the chain returns null, the same as a field whose
	            // value is null.
	            if (field == null) {
	                
	                return obj;
	            }
	            field.setAccessible(true);
	            
	            obj = field.get(target);
	            field.setAccessible(false);
	            return obj;
	        } catch (SecurityException e) {
	        } catch (IllegalArgumentException e) {
	        } catch (IllegalAccessException e) {
	        }
	      
	        return obj ;
	       
	    }

}
